/*
 * Removes one download. Its queued file is deleted if it is still in pendingQueue, then its
 * file_<id> file is deleted and it is dropped from the queue. Each listener's manager then gets a
 * DELETED notice, its coroutine removal is launched and the pending queue is flushed. Any
 * throwable stops the remaining steps and is caught here.
 */
package com.code.app.downloader.hls

import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.model.DownloadStatus
import io.reactivex.rxjava3.internal.operators.observable.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoveDownloadSuspend(
    private val manager: HlsDownloadManager,
    private val downloadId: Int
) {
    suspend operator fun invoke() {
        try {
            // Only the path of a queued entry is needed. A download not in the queue goes straight
            // to deleting its default file.
            val queueItem = manager.pendingQueue.firstOrNull { it.id == downloadId }?.path
            if (queueItem != null) {
                withContext(Dispatchers.IO) {
                    DeleteDocumentFileSuspend(manager, queueItem).invoke()
                }
            }
            withContext(Dispatchers.IO) {
                ResolveDownloadFileSuspend(manager, downloadId).invoke()
            }
            // Out of the queue first: the list's query that the notice starts would track it again.
            manager.pendingQueue.removeAll { it.id == downloadId }
            for (listener in manager.listeners) {
                DownloadManager2.removeAndNotify(
                    listener.manager,
                    downloadId,
                    DownloadStatus.DELETED
                )
            }
            // Launched without waiting, so flushPending may run before this removal completes.
            manager.scope.launch {
                manager.removeDownloadCoroutine(downloadId)
            }
            manager.flushPending()
        } catch (thr: Throwable) {
            h_2.l()
        }
    }
}
