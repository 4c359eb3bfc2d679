package com.code.app.downloader.manager

import callbacks.ResultCallback
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate

/** After an HLS rename the list is read again; the caller gets the fresh update and the new name. */
class RenameQueryHandler(
    val id: Int,
    val callback: ResultCallback,
    val manager: DownloadManager2,
    val update: DownloadUpdate,
    val displayName: String
) : (List<DownloadUpdate>, DownloadSummary) -> Unit {
    override fun invoke(updates: List<DownloadUpdate>, summary: DownloadSummary) {
        val current = updates.firstOrNull { it.id == id } ?: manager.findUpdate(id) ?: update
        callback.invoke(current, displayName)
    }
}
