package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A pull-to-refresh control as the paged lists drive it. */
interface RefreshControl {
    fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener)

    /** False blocks the pull gesture. */
    fun setAllowRefresh(allowRefresh: Boolean)
}
