/*
 * Ignores the updates list and summary it is given. It asks Android's MediaScannerConnection to
 * scan the tracked update's file path when one exists, then the captured path in every case. It
 * then hands the captured update and the currently tracked one to the DownloadCallback.
 */
package com.code.app.downloader.manager

import android.media.MediaScannerConnection
import callback.DownloadCallback
import com.code.app.downloader.MediaScanListener
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import app.downloader.dao.Download

class MediaScanCallback(
    val manager: DownloadManager2,
    val download: Download,
    val path: String,
    val callback: DownloadCallback,
    val update: DownloadUpdate
) : (List<DownloadUpdate>, DownloadSummary) -> Unit {

    override fun invoke(updates: List<DownloadUpdate>, summary: DownloadSummary) {
        val id = download.id
        val manager = manager
        val current = manager.findUpdate(id)
        if (current != null) {
            val filePath = current.getFilePath()
            if (filePath != null) {
                MediaScannerConnection.scanFile(manager.context, arrayOf(filePath), null, MediaScanListener())
            }
        }
        MediaScannerConnection.scanFile(manager.context, arrayOf(path), null, MediaScanListener())
        // current is null when the manager no longer tracks download.id, and is passed on as null.
        callback.invoke(update, current)
    }
}
