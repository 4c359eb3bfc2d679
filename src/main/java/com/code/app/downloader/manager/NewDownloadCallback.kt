/*
 * Receives a newly created Download and stores the title and folder path in its request extras
 * under data_title and data_file_folder_path. It then posts an ExtrasRunnable with those extras
 * for the download's id on the fetch handler. Success continues with a B_2 callback and failure
 * with a NewDownloadErrorCallback; both carry the caller's callback and update.
 */
package com.code.app.downloader.manager

import androidx.work.B_2
import callback.DownloadCallback
import com.code.app.downloader.model.DownloadUpdate
import core.Callback
import app.downloader.dao.Download
import impl.ExtrasRunnable

class NewDownloadCallback(
    val title: String,
    val folderPath: String,
    val manager: DownloadManager2,
    val path: String,
    val callback: DownloadCallback,
    val update: DownloadUpdate,
    val downloadId: Int
) : Callback<Any?> {

    override fun accept(result: Any?) {
        val newDownload = result as Download
        val request = newDownload.request
        val extras = request.extras.toMutableExtras()
        extras.putString("data_title", title)
        extras.putString("data_file_folder_path", folderPath)
        request.setExtras(extras)
        val fetch = manager.requireFetch()
        val id = newDownload.id
        val onSuccess = B_2(manager, newDownload, path, callback, update)
        val onError = NewDownloadErrorCallback(callback, update, manager, downloadId)
        // Posting under the fetch lock after checkNotClosed keeps this post from interleaving with
        // a close that takes the same lock.
        synchronized(fetch.lock) {
            fetch.checkNotClosed()
            fetch.handlerWrapper.post(ExtrasRunnable(fetch, id, extras, onSuccess, onError, 1))
        }
    }
}
