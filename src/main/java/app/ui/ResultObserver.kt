/*
 * Applies paging results to a PagingAdapter. Kind 0 appends a page, kind 1 replaces the whole list
 * and any other kind shows a message. Each path ends by setting the model's loading flag to false,
 * and the two list paths also call onLoadFinished so the footer and refresh state settle.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.code.app.view.custom.RefreshLayout
import com.google.android.material.snackbar.Snackbar

class ResultObserver(
    val adapter: PagingAdapter<*>,
    val viewModel: PagingViewModel<*>,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val items = value as List<*>
                // An empty page adds no rows but still ends the load.
                if (items.isNotEmpty()) {
                    adapter.items.addAll(items)
                    // The insert starts at the old size: 10 existing items plus 5 new ones
                    // notifies positions 10 to 14.
                    adapter.notifyItemRangeInserted(adapter.items.size - items.size, items.size)
                    adapter.onItemsLoaded(items.size)
                }
                viewModel.loading.value = false
                adapter.onLoadFinished()
            }

            1 -> {
                val items = value as List<*>
                // Clearing is skipped when the model hands back the adapter's own list, because
                // clearing it would empty the source before copying.
                if (adapter.items !== items) {
                    adapter.items.clear()
                    adapter.items.addAll(items)
                }
                adapter.notifyDataSetChanged()
                // Reapplies the last hasMore value so the footer matches the new list.
                adapter.setHasMore(adapter.showingLoading)
                viewModel.loading.value = false
                adapter.onLoadFinished()
            }

            else -> {
                val message = value as String?
                if (!TextUtils.isEmpty(message)) {
                    val host = adapter.messageHost
                    if (host != null) {
                        host.message = message!!
                    }
                    val messageHost = adapter.messageHost
                    if (messageHost != null) {
                        val text = messageHost.message as String?
                        if (text != null) {
                            val activity = messageHost.activity as FragmentActivity?
                            if (activity != null) {
                                val content = activity.findViewById<View>(android.R.id.content)
                                if (content != null) {
                                    Snackbar.make(content, text, Snackbar.LENGTH_LONG)
                                        .setAction("OK") { }
                                        .show()
                                }
                            }
                        }
                    }
                }
                adapter.emptyView?.visibility = View.GONE
                val refreshLayout = adapter.refreshLayout
                if (refreshLayout != null) {
                    (refreshLayout as RefreshLayout).setRefreshing(false)
                }
                viewModel.loading.value = false
            }
        }
    }
}
