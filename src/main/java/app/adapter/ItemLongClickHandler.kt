package app.adapter

import android.view.View
import app.ui.PagingAdapter
import ui.ItemViewHolder

/** Hands a row's long press to the adapter's OnItemLongClickListener; unhandled without one. */
class ItemLongClickHandler(val adapter: PagingAdapter<*>, val holder: ItemViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean =
        adapter.onItemLongClickListener?.onItemLongClick(adapter, v, holder.bindingAdapterPosition) ?: false
}
