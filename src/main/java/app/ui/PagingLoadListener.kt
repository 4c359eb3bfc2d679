package app.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A paged list's pull-to-refresh reloads its view model; reaching the footer fetches the next page. */
class PagingLoadListener(val viewModel: PagingViewModel<*>) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.reload()
    }

    fun onLoadMore() {
        viewModel.fetch()
    }
}
