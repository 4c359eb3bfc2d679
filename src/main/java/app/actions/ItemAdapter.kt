package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OnItemChildClickListener
import app.ui.PagingAdapter
import app.ui.PagingViewModel
import app.util.MessageHost
import com.code.app.R
import com.code.app.view.custom.EmptyMessageView
import refresh.RefreshControl
import ui.ItemViewHolder

/**
 * A paged list whose rows are the items of `data` (kind 2: the list-input dialog). A tap on a row's
 * remove icon, or a swipe while swiping is on, goes to [listener] with the row's position.
 */
class ItemAdapter<T>(
    recyclerView: RecyclerView,
    layoutResId: Int,
    viewModel: PagingViewModel<T>,
    lifecycleOwner: LifecycleOwner,
    refreshLayout: RefreshControl?,
    emptyView: EmptyMessageView?,
    messageHost: MessageHost?,
    val kind: Int,
) : PagingAdapter<T>(recyclerView, layoutResId, viewModel, lifecycleOwner, refreshLayout, emptyView, messageHost) {

    var listener: OnItemChildClickListener? = null

    private var swipeHelper: ItemTouchHelper? = null

    /** After [count] items were added or removed: a full refresh when they are the whole list. */
    fun onDataChanged(count: Int) = onItemsLoaded(count)

    fun setSwipeEnabled(enabled: Boolean) {
        swipeHelper?.attachToRecyclerView(null)
        swipeHelper = null
        if (!enabled) return
        val helper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) = false

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                val pos = holder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION || pos >= items.size) return
                val remove = (holder as ItemViewHolder).findView(R.id.iconRemove) ?: holder.itemView
                listener?.onItemChildClick(this@ItemAdapter, remove, pos) ?: notifyItemChanged(pos)
            }
        })
        helper.attachToRecyclerView(recyclerView)
        swipeHelper = helper
    }

    override fun bindItem(itemHolder: ItemViewHolder, item: T) {
        super.bindItem(itemHolder, item)
        itemHolder.findView(R.id.iconRemove)?.setOnClickListener { v ->
            val pos = itemHolder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener?.onItemChildClick(this, v, pos)
        }
    }
}
