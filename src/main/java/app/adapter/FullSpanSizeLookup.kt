package app.adapter

import androidx.recyclerview.widget.GridLayoutManager
import app.ui.PagingAdapter

/** In a grid, the special rows (header, footer, load-more, empty) take the whole width; items one column. */
class FullSpanSizeLookup(val adapter: PagingAdapter<*>, val layoutManager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {
        273, 546, 819, 1365 -> layoutManager.spanCount
        else -> 1
    }
}
