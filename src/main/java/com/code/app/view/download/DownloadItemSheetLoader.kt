/*
 * Opens the detail sheet for the download at one adapter position. load() resolves the media type
 * from the URL and file name. For images and videos it shows a loading dialog while prepareMedia
 * runs on the IO dispatcher and dismisses it afterwards. It then inflates the data-bound sheet,
 * puts it in a dialog and adds rename and save-as actions according to the file name and status.
 * View work follows the IO switch, so it must run in a coroutine on the main thread.
 */
package com.code.app.view.download

import android.view.LayoutInflater
import android.widget.ImageView
import com.code.app.BR
import com.code.app.R
import com.code.app.databinding.SheetDownloadItemBinding
import com.code.app.downloader.model.DownloadStatus
import com.code.app.sheetview.SheetView
import app.dialogs.DialogHolder
import com.google.android.gms.internal.play_billing.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaType
import resolver.MediaTypeResolver
import timber.log.Timber

internal class DownloadItemSheetLoader(
    private val fragment: DownloadListFragment,
    private val position: Int,
) {
    suspend fun load() {
        // Returns silently when the fragment is detached or has no adapter.
        val context = fragment.context ?: return
        val downloadAdapter = fragment.downloadAdapter ?: return

        // Entries that are not DownloadItem open no sheet.
        val downloadItem = downloadAdapter.getItem(position) as? DownloadItem ?: return
        val mediaItem = MediaTypeResolver.resolve(downloadItem.download.url, downloadItem.download.fileName)

        // Every other media type skips preparation and opens the sheet at once.
        val shouldPrepare =
            mediaItem.type == MediaType.IMAGE ||
                mediaItem.type == MediaType.VIDEO

        if (shouldPrepare) {
            DialogHolder.showLoading(
                fragment.requireActivity(),
                R.raw.media_anim,
                ImageView.ScaleType.FIT_CENTER,
                context.getString(R.string.downloads),
                true,
                context.getString(R.string.preparing_items),
                false,
                { }
            )
            // The finally block closes the dialog even if prepareMedia throws or the coroutine is
            // cancelled; the exception still propagates, so the sheet is not shown.
            try {
                withContext(Dispatchers.IO) {
                    downloadItem.prepareMedia(mediaItem, context)
                }
            } finally {
                // A failure while cancelling is only logged, so activeDialog is still cleared.
                try {
                    DialogHolder.activeDialog?.cancel()
                } catch (e: Throwable) {
                    Timber.e(e)
                }
                DialogHolder.activeDialog = null
            }
        }

        val binding = SheetDownloadItemBinding.inflate(
            LayoutInflater.from(fragment.requireContext()),
            null,
            false
        )
        binding.setVariable(BR.model, downloadItem)
        // Applies the model binding at once, so the views are filled before the dialog shows them.
        binding.executePendingBindings()

        val dialog = z_2.b(fragment.requireActivity())

        // With no container, the dialog shows without the bound layout.
        dialog.container?.addView(binding.root)
        // A null title becomes an empty subtitle.
        dialog.setSubtitle(downloadItem.download.title ?: "", false, null, null, null)

        // Rename is offered only when a file name exists.
        if (downloadItem.download.fileName.length > 0) {
            dialog.addLabelItem(
                R.string.rename_file,
                R.drawable.ic_edit,
                onClickListener = { fragment.renameFile(position) },
            )
        }

        // Save-as is offered only for completed downloads.
        if (downloadItem.download.status == DownloadStatus.COMPLETED) {
            dialog.addLabelItem(
                R.string.save_as,
                R.drawable.ic_copy_to_storage,
                onClickListener = { fragment.saveToStorage(downloadItem) },
            )
        }
        dialog.showDialog(null)
    }
}
