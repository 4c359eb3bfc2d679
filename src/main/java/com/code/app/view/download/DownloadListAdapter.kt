/*
 * Binds each download row from its DownloadUpdate: the title falls back to the file name, a status
 * word joins a progress or size text, a percent bar hides once completed, the resume icon follows
 * the state, and share and error options show by status and error. Selection lives as adapter
 * positions in the SelectionHelper tracker; setSelected replaces them and clearSelection empties
 * them and turns the mode off, both redrawing all rows. Child button taps report the holder's
 * position at tap time, not at bind time.
 */
package com.code.app.view.download

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.promo.FileUtils
import app.selection.SelectionHelper
import app.ui.PagingAdapter
import com.code.app.R
import com.code.app.downloader.FileNames
import com.code.app.downloader.model.DownloadStatus
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import selection.Selectable
import ui.ItemViewHolder

/**
 * The rows of the download list: title, status line, progress and the row buttons (delete,
 * resume/pause/retry, more, share, error details), whose taps go to onItemChildClickListener.
 * In selection mode the selected rows are marked.
 */
class DownloadListAdapter(
    val fragment: DownloadListFragment,
    recyclerView: RecyclerView,
    viewModel: DownloadListViewModel,
    owner: LifecycleOwner,
    refreshLayout: RefreshLayout?,
    emptyView: EmptyMessageView?,
) : PagingAdapter<DownloadItem>(recyclerView, R.layout.list_item_download, viewModel, owner, refreshLayout, emptyView, null),
    Selectable {

    init {
        // The helper exists from construction, so selection calls find a tracker; bindItem still
        // checks it for null.
        selectionHelper = SelectionHelper()
    }

    /** The number of downloads held, without the load-more footer. */
    fun dataCount(): Int = items.size

    fun setSelected(positions: Collection<Int>) {
        val tracker = selectionHelper?.tracker ?: return
        // The given positions replace the selected set rather than adding to it.
        tracker.selected.clear()
        tracker.selected.addAll(positions)
        notifyDataSetChanged()
    }

    override fun clearSelection() {
        selectionHelper?.let {
            it.tracker.selected.clear()
            it.enabled = false
            it.mode.active = false
        }
        // Every row is redrawn, since any of them may have been marked.
        notifyDataSetChanged()
    }

    override fun bindItem(itemHolder: ItemViewHolder, item: DownloadItem) {
        val update = item.download
        val context = itemHolder.itemView.context
        (itemHolder.findView(R.id.tvTitle) as TextView?)?.text = update.title ?: update.fileName
        val done = update.downloadedBytes
        val total = update.totalBytes
        val status = update.status
        val statusText = when (status) {
            DownloadStatus.COMPLETED -> context.getString(R.string.status_completed_simple)
            DownloadStatus.PAUSED -> context.getString(R.string.status_paused)
            DownloadStatus.ERROR, DownloadStatus.CANCELLED -> context.getString(R.string.status_error_simple)
            DownloadStatus.QUEUED, DownloadStatus.ADDED -> context.getString(R.string.status_queued_simple)
            else -> context.getString(R.string.status_downloading)
        }
        // With an unknown total (zero or less) only the bytes done are shown.
        val sizeText = if (total > 0) FileUtils.formatProgress(done, total) else FileNames.formatFileSize(done)
        (itemHolder.findView(R.id.tvStatus) as TextView?)?.text = "$statusText · $sizeText"
        (itemHolder.findView(R.id.progressBar) as ProgressBar?)?.let {
            // Example: done 512, total 2048 gives 512 * 100 / 2048 = 25; an unknown total leaves
            // the bar at 0.
            it.progress = if (total > 0) (done * 100 / total).toInt() else 0
            it.visibility = if (status == DownloadStatus.COMPLETED) View.GONE else View.VISIBLE
        }
        (itemHolder.findView(R.id.resumeButton) as ImageView?)?.setImageResource(
            when (status) {
                // Only these three active states show pause; queued, paused, error and finished
                // rows show play.
                DownloadStatus.STARTED, DownloadStatus.CONNECTING, DownloadStatus.DOWNLOADING -> R.drawable.ic_pause_black_24dp
                else -> R.drawable.ic_play_arrow_black_24dp
            },
        )
        itemHolder.setVisible(R.id.shareButton, status == DownloadStatus.COMPLETED)
        itemHolder.setVisible(R.id.layoutOption, update.error != null)
        val selection = selectionHelper
        // A row is marked only while the helper is enabled, so positions left in the tracker after
        // disabling mark nothing.
        val selected = selection != null && selection.enabled && itemHolder.bindingAdapterPosition in selection.tracker.selected
        itemHolder.itemView.isActivated = selected
        itemHolder.setVisible(R.id.checkSelected, selected)
        for (id in CHILD_IDS) {
            // Listeners are set again on every bind, replacing the ones from the row's previous
            // item.
            itemHolder.findView(id)?.setOnClickListener { v ->
                val pos = itemHolder.bindingAdapterPosition
                // A row being removed has NO_POSITION, and its tap is dropped.
                if (pos != RecyclerView.NO_POSITION) onItemChildClickListener?.onItemChildClick(this, v, pos)
            }
        }
    }

    companion object {
        /**
         * layoutOption is visible only when the download has an error, so its tap comes only from
         * such rows.
         */
        private val CHILD_IDS = intArrayOf(R.id.deleteButton, R.id.resumeButton, R.id.moreButton, R.id.shareButton, R.id.layoutOption)
    }
}
