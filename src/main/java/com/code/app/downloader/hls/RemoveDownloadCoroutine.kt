/*
 * Removes a single download by id. It detaches the download's status listener and drops the id
 * from the pending updates and from the pending and active queues. It then deletes the database
 * row and resolves the download's file on the IO dispatcher. Finally it notifies each listener's
 * manager with REMOVED and starts pending tasks.
 */
package com.code.app.downloader.hls

import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HlsDownloadManager.removeDownloadCoroutine(downloadId: Int) {
    val download = activeQueue.firstOrNull { it.downloadId == downloadId }
    download?.statusListener = null

    // Only pendingUpdates is locked here; the two queues below are modified without a lock.
    synchronized(pendingUpdates) {
        pendingUpdates.removeAll { it.id == downloadId }
    }
    pendingQueue.removeAll { it.id == downloadId }
    activeQueue.removeAll { it.downloadId == downloadId }

    // The retry sits outside the try, so a second delete failure propagates to the caller.
    try {
        downloadDao.delete(downloadId)
    } catch (err: Throwable) {
        io.reactivex.rxjava3.internal.operators.observable.h_2.l()
        // Retry once when the error could be recovered from
        if (recoverFromClosedDb(err)) {
            downloadDao.delete(downloadId)
        }
    }

    withContext(Dispatchers.IO) { ResolveDownloadFileSuspend(this@removeDownloadCoroutine, downloadId).invoke() }

    download?.startDownload()
    listeners.forEach { DownloadManager2.removeAndNotify(it.manager, downloadId, DownloadStatus.REMOVED) }
    startPendingTasks()
}
