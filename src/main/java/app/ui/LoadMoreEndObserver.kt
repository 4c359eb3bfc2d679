package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

/**
 * The last page has come: no further load. True removes the footer row, false leaves it showing
 * the end text.
 */
class LoadMoreEndObserver(
    val adapter: PagingAdapter<*>,
    val viewModel: PagingViewModel<*>,
    val recyclerView: RecyclerView
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (adapter.footerCount == 0) return
        adapter.loadingMore = false
        adapter.nextLoadEnabled = false
        adapter.loadMoreView.e = value
        if (value) {
            adapter.notifyItemRemoved(adapter.items.size)
        } else {
            adapter.loadMoreView.c = 4
            adapter.notifyItemChanged(adapter.items.size)
        }
    }
}
