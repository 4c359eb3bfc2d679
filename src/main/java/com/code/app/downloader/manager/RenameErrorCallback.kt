/*
 * Handles a failed file rename. It reports the original update to the DownloadCallback with null
 * as the second argument. If the manager still tracks downloadId, it marks that update ERROR with
 * an exception naming the target file.
 */
package com.code.app.downloader.manager

import callback.DownloadCallback
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import core.Callback
import errors.DownloadError
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.File

class RenameErrorCallback(
    val downloadId: Int,
    val callback: DownloadCallback,
    val manager: DownloadManager2,
    val update: DownloadUpdate,
    val path: String
) : Callback<Any?> {

    override fun accept(result: Any?) {
        val error = result as DownloadError
        h_2.l()
        callback.invoke(update, null)
        val manager = manager
        val current = manager.findUpdate(downloadId)
        if (current != null) {
            // Only the file name goes into the message, so a path ending in /movies/clip.mp4 gives
            // "Could not rename file to clip.mp4".
            current.setError(Exception("Could not rename file to " + File(path).name, error.error()))
            DownloadManager2.updateStatus(manager, DownloadStatus.ERROR, current)
        }
    }
}
