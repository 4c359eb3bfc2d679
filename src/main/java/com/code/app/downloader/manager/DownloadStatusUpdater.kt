/*
 * Turns per-download events arriving by numeric id (queued, started, progress, error) into changes
 * on the matching DownloadUpdate held by the manager. Each handler looks the update up with
 * findUpdate, sets its fields, passes it to DownloadManager2.updateStatus with the new status,
 * then calls persistUpdates. An id with no matching update leaves the manager's updates untouched.
 * The error path also refreshes the notification from the manager's context and config.
 */
package com.code.app.downloader.manager

import com.code.app.downloader.model.DownloadStatus
import io.reactivex.rxjava3.internal.operators.observable.h_2

class DownloadStatusUpdater(val manager: DownloadManager2) {

    fun onError(error: Throwable, id: Int) {
        val manager = manager
        val update = manager.findUpdate(id)
        if (update != null) {
            update.setError(error)
            DownloadManager2.updateStatus(manager, DownloadStatus.ERROR, update)
            val context = manager.context
            val config = manager.config
            // The notification is refreshed only after the error is stored and the status change
            // is issued, so it is built from the updated object.
            manager.notificationHelper.notifyUpdate(context, config, update)
            // Persisting comes last so the saved state includes the error set above.
            manager.persistUpdates()
        }
        h_2.l()
    }

    fun onProgress(
        id: Int,
        progress: Float,
        downloadedBytesPerSecond: Long,
        downloadedBytes: Long,
        totalBytes: Long,
        timeRemaining: Long
    ) {
        val manager = manager
        val update = manager.findUpdate(id)
        if (update != null) {
            // All fields are set before updateStatus, so the DOWNLOADING change already carries
            // the new byte counts, rate and progress.
            update.setActive(true)
            update.setDownloadedBytesPerSecond(downloadedBytesPerSecond)
            update.setTimeRemaining(timeRemaining)
            update.setDownloadedBytes(downloadedBytes)
            update.setTotalBytes(totalBytes)
            update.setProgress(progress)
            DownloadManager2.updateStatus(manager, DownloadStatus.DOWNLOADING, update)
            manager.persistUpdates()
        }
    }

    /**
     * Unlike onStarted and onProgress, queuing leaves the active flag as it was.
     */
    fun onQueued(id: Int) {
        val manager = manager
        val update = manager.findUpdate(id)
        if (update != null) {
            DownloadManager2.updateStatus(manager, DownloadStatus.QUEUED, update)
            manager.persistUpdates()
        }
    }

    fun onStarted(id: Int) {
        val manager = manager
        val update = manager.findUpdate(id)
        if (update != null) {
            update.setActive(true)
            DownloadManager2.updateStatus(manager, DownloadStatus.STARTED, update)
            manager.persistUpdates()
        }
    }
}
