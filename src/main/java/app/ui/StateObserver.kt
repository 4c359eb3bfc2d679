/*
 * Reacts to state changes for a target chosen by kind. For a PagingAdapter, kind 0 mirrors the
 * loading flag onto the refresh spinner and kind 1 resets the load-more footer to idle. Any other
 * kind treats the target as a DownloadListFragment and refreshes its list view. That path sets the
 * empty-state message from the fragment's status and file-type filters, may show a one-time
 * storage privacy dialog, and opens a download whose uid was left pending.
 */
package app.ui

import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.Observer
import app.dialog.StoragePrivacyDialog
import app.util.StorageAccess
import com.code.app.downloader.model.DownloadStatus
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.download.DownloadListFragment
import com.google.android.exoplayer2.source.hls.m_2

class StateObserver(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val loading = value as Boolean
                val adapter = target as PagingAdapter<*>
                val refreshLayout = adapter.refreshLayout
                if (refreshLayout != null) {
                    (refreshLayout as RefreshLayout).setRefreshing(loading)
                }
                // Only the start of loading hides the empty view; after a page or reset arrives,
                // onLoadFinished decides its visibility.
                if (loading) {
                    adapter.emptyView?.visibility = View.GONE
                }
            }

            1 -> {
                val adapter = target as PagingAdapter<*>
                // Performs the same footer reset as onLoadFinished, so the next bind near the end
                // can request another page; without a footer, nothing changes.
                if (adapter.footerCount != 0) {
                    adapter.loadingMore = false
                    adapter.nextLoadEnabled = true
                    adapter.loadMoreView.c = 1
                    adapter.notifyItemChanged(adapter.items.size)
                }
            }

            else -> {
                val fragment = target as DownloadListFragment
                fragment.onDownloadsChanged()
                // View updates run only while the fragment has a context and an adapter; the
                // pending uid below is handled in either case.
                if (fragment.context != null && fragment.downloadAdapter != null) {
                    (fragment.binding.refreshLayout as RefreshLayout).setRefreshing(false)

                    val downloadAdapter = fragment.downloadAdapter
                    // The empty state shows only for an empty list while StorageAccess reports
                    // storage available, and it is written only when it differs from the current
                    // visibility.
                    val emptyStateVisibility =
                        if (downloadAdapter != null && downloadAdapter.itemCount == 0) {
                            if (StorageAccess.isAvailable(fragment.requireContext())) View.VISIBLE else View.GONE
                        } else {
                            View.GONE
                        }
                    if (emptyStateVisibility != ((fragment.binding.emptyLayout as m_2).e as EmptyMessageView).visibility) {
                        ((fragment.binding.emptyLayout as m_2).e as EmptyMessageView).visibility =
                            emptyStateVisibility
                    }

                    // Each status filter picks its own empty-state message, with a default for any
                    // other status.
                    val statusMessageRes = when (fragment.viewModel.filterByStatus) {
                        DownloadStatus.DOWNLOADING -> 2131952110
                        DownloadStatus.QUEUED -> 2131952109
                        DownloadStatus.PAUSED -> 2131952108
                        DownloadStatus.COMPLETED -> 2131952105
                        DownloadStatus.ERROR -> 2131952106
                        else -> 2131952107
                    }

                    // File-type filters 0, 1, 2 and 4 add a label in parentheses after the
                    // message; any other value adds nothing.
                    val fileTypeLabel = when (fragment.viewModel.filterByFileType) {
                        0 -> fragment.getString(2131952442)
                        1 -> fragment.getString(2131952443)
                        2 -> fragment.getString(2131952444)
                        4 -> fragment.getString(2131952441)
                        else -> ""
                    }

                    ((fragment.binding.emptyLayout as m_2).e as EmptyMessageView)
                        .setMessage(
                            fragment.getString(statusMessageRes) +
                                if (fileTypeLabel.isNotEmpty()) " ($fileTypeLabel)" else ""
                        )

                    // The notified flag is saved before the dialog is considered, so once it is
                    // stored this block is skipped. The dialog shows only if the list has items at
                    // that moment.
                    if (!"pinterest".contains("_kc", false) &&
                        !(fragment.preferences.get() as SharedPreferences)
                            .getBoolean("notified_new_storage_privacy", false)
                    ) {
                        val preferences = fragment.preferences.get()
                        val editor = (preferences as SharedPreferences).edit()
                        editor.putBoolean("notified_new_storage_privacy", true)
                        editor.apply()
                        if ((fragment.downloadAdapter?.itemCount ?: 0) > 0) {
                            val activity = fragment.activity
                            if (activity != null) {
                                StoragePrivacyDialog.show(activity, null) { }
                            }
                        }
                    }
                }

                val pendingUid = fragment.pendingDownloadUid
                // A non-empty pending uid is opened and then cleared, so later changes do not open
                // it again.
                if (!(pendingUid == null || pendingUid.length == 0)) {
                    fragment.openDownloadByUid(fragment.pendingDownloadUid!!)
                    fragment.pendingDownloadUid = null
                }
            }
        }
    }
}
