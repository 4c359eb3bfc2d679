package com.code.app.downloader.manager

import callback.DownloadCallback
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import core.Callback
import errors.DownloadError

/** The renamed file's extras could not be stored: the caller hears of no rename, the item errs. */
class NewDownloadErrorCallback(
    val callback: DownloadCallback,
    val update: DownloadUpdate,
    val manager: DownloadManager2,
    val downloadId: Int
) : Callback<Any?> {
    override fun accept(result: Any?) {
        callback.invoke(update, null)
        val current = manager.findUpdate(downloadId) ?: return
        current.setError(Exception("Could not rename file", (result as? DownloadError)?.error()))
        DownloadManager2.updateStatus(manager, DownloadStatus.ERROR, current)
    }
}
