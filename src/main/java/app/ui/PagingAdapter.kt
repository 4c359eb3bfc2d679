/*
 * Drives a RecyclerView list from a PagingViewModel. The constructor observes the model's LiveData
 * streams, installs this class as the adapter, and wires pull-to-refresh and load-more to
 * PagingLoadListener instances. Rows are the items list followed by at most one load-more footer,
 * and the footer's status in loadMoreView decides what it shows. Binding a row within preloadCount
 * of the end sets the footer to loading and sends one load-more request, guarded by loadingMore.
 * onLoadFinished and the load-more-completed observer return the footer to idle. Subclasses
 * customise rows through bindItem, bindItemContent and createHolderImpl.
 */
package app.ui

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.FullSpanSizeLookup
import app.adapter.ItemLongClickHandler
import app.adapter.OnItemChildClickListener
import app.adapter.OnItemClickListener
import app.itemtype.ItemTypeResolver
import refresh.RefreshControl
import app.selection.SelectionHelper
import app.util.MessageHost
import com.code.app.R
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.download.OnItemLongClickListener
import com.google.android.gms.internal.ads.Ge
import ui.ItemViewHolder

// View types: 273, 819 and 1365 are special rows, 546 is the load-more footer.
abstract class PagingAdapter<T>(
    recyclerView: RecyclerView,
    layoutResId: Int,
    viewModel: PagingViewModel<*>,
    lifecycleOwner: LifecycleOwner,
    val refreshLayout: RefreshControl?,
    val emptyView: EmptyMessageView?,
    val messageHost: MessageHost?,
) : RecyclerView.Adapter<ItemViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null
    var onItemLongClickListener: OnItemLongClickListener? = null
    var onItemChildClickListener: OnItemChildClickListener? = null
    var layoutInflater: LayoutInflater? = null
    /**
     * When set, this supplies each data row's view type and the layout for that type; when null,
     * every data row is type 0 and uses layoutResId.
     */
    var itemTypeResolver: ItemTypeResolver? = null
    var selectionHelper: SelectionHelper? = null
    /**
     * When this is false, the footer is hidden only if loadMoreView.e is also true (see
     * footerCount).
     */
    var nextLoadEnabled = false
    /**
     * Toggled by setHasMore; while it is false, footerCount is 0 and no load-more request can
     * start.
     */
    var loadMoreEnabled = false
    /**
     * Stays true from the moment a load-more request is sent until a load finishes, so binding
     * near the end again does not send a second request.
     */
    var loadingMore = false

    // c: load-more status (1 idle, 2 loading); e: hide the footer once no next load is enabled
    var loadMoreView = Ge().apply {
        c = 1
        e = false
    }

    init {
        LinearInterpolator()
    }

    /**
     * With 20 items plus the footer, itemCount is 21, so binding position 20 (the footer itself)
     * meets the threshold 21 - 1.
     */
    var preloadCount = 1
    /**
     * Untyped backing list that data also exposes; observers append to it or refill it in place
     * rather than assigning a new list.
     */
    var items: MutableList<Any?> = ArrayList()

    /** The rows' items, typed (the same list as [items]). */
    @Suppress("UNCHECKED_CAST")
    val data: MutableList<T>
        get() = items as MutableList<T>
    /**
     * The constructor overwrites this only when its layout argument is non-zero.
     */
    var layoutResId = 0
    /**
     * Holds the last value passed to setHasMore; a list reset reapplies it so the replaced list
     * keeps the same footer state.
     */
    var showingLoading = true
    var loadMoreListener: PagingLoadListener? = null
    var recyclerView: RecyclerView? = null

    /**
     * Observer kinds: ResultObserver 0 appends a page, 1 replaces the list and 2 shows a message;
     * StateObserver 0 follows the loading flag and 1 resets the footer after load-more completes.
     */
    init {
        if (layoutResId != 0) {
            this.layoutResId = layoutResId
        }

        viewModel.data.observe(lifecycleOwner, ResultObserver(this, viewModel, 0))
        viewModel.reset.observe(lifecycleOwner, ResultObserver(this, viewModel, 1))
        viewModel.loading.observe(lifecycleOwner, StateObserver(this, 0))
        viewModel.message.observe(lifecycleOwner, ResultObserver(this, viewModel, 2))
        viewModel.loadMoreEnd.observe(lifecycleOwner, LoadMoreEndObserver(this, viewModel, recyclerView))
        viewModel.loadMoreCompleted.observe(lifecycleOwner, StateObserver(this, 1))
        loadMoreListener = PagingLoadListener(viewModel)
        // Load-more is enabled from the start, but footerCount stays 0 until items exist.
        nextLoadEnabled = true
        loadMoreEnabled = true
        loadingMore = false
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView
        }
        refreshLayout?.setRefreshListener(PagingLoadListener(viewModel))
        // A layout manager set by the caller is kept; otherwise a LinearLayoutManager is installed
        // before the adapter is attached.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = this
    }

    /**
     * Gives data rows plus the footer: 20 items with load-more enabled give 21, and an empty list
     * gives 0 because footerCount is 0 then.
     */
    final override fun getItemCount(): Int {
        val size = items.size
        return footerCount + size
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows shift.
     */
    final override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    // 1 while the load-more footer row is shown, else 0
    val footerCount: Int
        get() {
            // The footer needs a listener and load-more enabled, and is dropped for an empty list.
            if (loadMoreListener != null && loadMoreEnabled) {
                if (!nextLoadEnabled && loadMoreView.e) return 0
                if (items.size == 0) return 0
                return 1
            }
            return 0
        }

    /**
     * Data rows get the resolver's type, -255 for a null item, or 0 without a resolver. Any
     * position past the data returns 546, so with 5 items position 5 is the footer. A negative
     * position returns 273.
     */
    final override fun getItemViewType(i: Int): Int {
        if (i < 0) return 273
        val size = items.size
        if (i < size) {
            val resolver = itemTypeResolver
            return if (resolver != null) {
                val item = items[i]
                if (item != null) resolver.resolveType(item) else -255
            } else {
                0
            }
        }
        if (i - size < 0) return 819
        return 546
    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager
        // Only grid layouts get a span size lookup here; staggered grids are handled per row in
        // onViewAttachedToWindow.
        if (lm is GridLayoutManager) {
            lm.spanSizeLookup = FullSpanSizeLookup(this, lm)
        }
    }

    /**
     * Returns null instead of throwing for footer or out-of-range positions.
     */
    fun getItem(i: Int): Any? {
        return if (i >= 0 && i < items.size) items[i] else null
    }

    final override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        val footerCount = footerCount

        val loadMore = loadMoreView
        // Load-more starts only while the footer exists, the bound position is within preloadCount
        // of the end and the status is idle. The status moves to loading first, so the footer
        // binds with its indicator showing.
        if (footerCount != 0 && i >= itemCount - preloadCount && loadMore.c == 1) {
            loadMore.c = 2
            if (!loadingMore) {
                loadingMore = true
                val rv: View? = recyclerView
                // The request is posted to run after the current layout pass, since RecyclerView
                // rejects adapter changes made during layout; with no stored RecyclerView, it runs
                // at once.
                if (rv != null) rv.post { loadMoreListener?.onLoadMore() } else loadMoreListener!!.onLoadMore()
            }
        }

        when (holder.itemViewType) {
            // Special rows have no content to bind.
            273, 819, 1365 -> {}
            // Footer status picks which view shows: 1 none, 2 indicator, 3 retry, 4 completed.
            546 -> when (loadMore.c) {
                1 -> {
                    holder.setVisible(R.id.loading_retry, false)
                    holder.setVisible(R.id.loading_indicator, false)
                    holder.setVisible(R.id.loading_completed, false)
                }
                2 -> {
                    holder.setVisible(R.id.loading_retry, false)
                    holder.setVisible(R.id.loading_indicator, true)
                    holder.setVisible(R.id.loading_completed, false)
                }
                3 -> {
                    holder.setVisible(R.id.loading_retry, true)
                    holder.setVisible(R.id.loading_indicator, false)
                    holder.setVisible(R.id.loading_completed, false)
                }
                4 -> {
                    holder.setVisible(R.id.loading_retry, false)
                    holder.setVisible(R.id.loading_indicator, false)
                    holder.setVisible(R.id.loading_completed, true)
                }
            }
            else -> @Suppress("UNCHECKED_CAST") bindItem(holder, getItem(i) as T)
        }
    }

    /**
     * Default binding for data rows; bindItemContent applies the selection state and the
     * data-binding variable.
     */
    open fun bindItem(itemHolder: ItemViewHolder, item: T) {
        bindItemContent(itemHolder, item)
    }

    /** Applies the selection state and the item to the row's binding. */
    open fun updateSelection(itemHolder: ItemViewHolder, item: T) {
        bindItemContent(itemHolder, item)
    }

    /**
     * Sets the row's selection view from selectionHelper, then writes the item into binding
     * variable 1 and executes pending bindings, so the row shows the new item within this bind.
     */
    open fun bindItemContent(itemHolder: ItemViewHolder, item: Any?) {
        val selectionHandler = selectionHelper
        if (selectionHandler != null) {
            val position = itemHolder.bindingAdapterPosition
            val viewType = itemHolder.itemViewType
            val selector = itemHolder.selectionView
            // The selection mark is shown only when the helper is enabled and its mode is active;
            // otherwise the selector is unchecked, so a recycled row never keeps a stale check.
            if (selector != null && selectionHandler.enabled && selectionHandler.mode.isActive(true)) {
                val style = selectionHandler.style
                // The style colours are copied into the helper only when the style version has
                // changed; the selector is then stamped with that version.
                if (style.version != selectionHandler.styleVersion) {
                    selectionHandler.primary = style.primary
                    selectionHandler.secondary = style.secondary
                    selectionHandler.styleVersion = style.version
                }
                selector.styleVersion = selectionHandler.styleVersion
                if (selectionHandler.isSelectable(position, viewType)) {
                    // For selectable rows, the tracker binds the selector's state; if it declines,
                    // the row shows unchecked.
                    if (!selectionHandler.tracker.bind(selector)) selector.setChecked(false)
                } else {
                    selector.setChecked(false)
                }
            } else if (selector != null) {
                selector.setChecked(false)
            }
        } else {
            itemHolder.selectionView?.setChecked(false)
        }

        itemHolder.binding?.setVariable(1, item)
        itemHolder.binding?.executePendingBindings()
    }

    /**
     * Caches the inflater, builds a holder for the view type and records this adapter as the
     * holder's owner.
     */
    final override fun onCreateViewHolder(group: ViewGroup, i: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(group.context)
        layoutInflater = inflater
        val holder: ItemViewHolder
        // Special rows are created without inflating a layout.
        if (i == 273 || i == 819 || i == 1365) {
            holder = createHolder(null)
        } else if (i == 546) {
            holder = createHolder(inflater.inflate(2131558434, group, false))
            // Tapping the footer while in status 3 resets it to idle and rebinds it. The rebind
            // may then start another load-more if none is pending.
            holder.itemView.setOnClickListener {
                if (loadMoreView.c == 3) {
                    loadMoreView.c = 1
                    notifyItemChanged(items.size)
                }
            }
        } else {
            val resolver = itemTypeResolver
            // With a resolver, the layout comes from its view-type table, falling back to -404 for
            // an unknown type.
            val layoutId = if (resolver != null) (resolver.layouts as SparseIntArray).get(i, -404) else layoutResId
            holder = createHolder(inflater.inflate(layoutId, group, false))
            val view = holder.itemView
            // Click handlers are attached only if a listener exists when the holder is created.
            // The position is read at click time, so it follows recycling.
            if (onItemClickListener != null) {
                view.setOnClickListener { clicked ->
                    onItemClickListener?.onItemClick(this, clicked, holder.bindingAdapterPosition)
                }
            }
            if (onItemLongClickListener != null) {
                view.setOnLongClickListener(ItemLongClickHandler(this, holder))
            }
        }
        holder.ownerAdapter = this
        return holder
    }

    open fun createHolder(view: View?): ItemViewHolder {
        return createHolderImpl(view)
    }

    open fun createHolderImpl(view: View?): ItemViewHolder {
        return ItemViewHolder(view!!)
    }

    /**
     * Runs after each appended page or list reset. It toggles the empty view, stops the refresh
     * spinner, and, if a footer is shown, returns the footer to idle with loadingMore cleared.
     */
    fun onLoadFinished() {
        // itemCount is 0 only for an empty list, since the footer is never counted then.
        emptyView?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
        val refresh = refreshLayout
        if (refresh != null) {
            (refresh as RefreshLayout).setRefreshing(false)
        }
        if (footerCount != 0) {
            loadingMore = false
            nextLoadEnabled = true
            loadMoreView.c = 1
            notifyItemChanged(items.size)
        }
    }

    final override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        val type = holder.itemViewType
        // Special and footer rows span every column in a staggered grid.
        if (type == 1365 || type == 273 || type == 819 || type == 546) {
            val view = holder.itemView
            if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            }
        }
    }

    /**
     * Does a full refresh only when the appended batch makes up the whole list, which is the first
     * page. Later pages rely on the range insert already sent.
     */
    fun onItemsLoaded(count: Int) {
        if (items.size == count) notifyDataSetChanged()
    }

    /**
     * Compares footerCount before and after the change to send a matching remove or insert at
     * position items.size. With 10 items, turning load-more off removes row 10, and turning it on
     * inserts row 10 as idle.
     */
    fun setHasMore(hasMore: Boolean) {
        val count = footerCount
        loadMoreEnabled = hasMore
        val newCount = footerCount
        if (count == 1) {
            if (newCount == 0) {
                notifyItemRangeRemoved(items.size, 1)
            }
        } else if (newCount == 1) {
            loadMoreView.c = 1
            notifyItemRangeInserted(items.size, 1)
        }
        // Recorded even when the footer does not change, so a reset can reapply it.
        showingLoading = hasMore
    }
}
