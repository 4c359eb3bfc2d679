package moretab

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.PagingAdapter
import app.ui.PagingViewModel
import app.util.MessageHost
import com.code.app.view.custom.EmptyMessageView
import refresh.RefreshControl

/** The More tab's list: its rows as MoreTabViewTypes lays them out; flags is reserved (0). */
class MoreTabAdapter(
    recyclerView: RecyclerView,
    layoutResId: Int,
    viewModel: PagingViewModel<*>,
    lifecycleOwner: LifecycleOwner,
    refreshLayout: RefreshControl?,
    emptyView: EmptyMessageView?,
    messageHost: MessageHost?,
    val flags: Int
) : PagingAdapter<Any?>(recyclerView, layoutResId, viewModel, lifecycleOwner, refreshLayout, emptyView, messageHost)
