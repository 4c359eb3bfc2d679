/*
 * Cancels an HLS download by marking the task CANCELLED, then disconnecting and cancelling its
 * task and stopping both downloaders on Dispatchers.IO. It then cancels and joins the job, reports
 * the cancellation and clears every reference. Each group of steps catches its own errors, so
 * later steps still run.
 */
package com.code.app.downloader.hls

import com.code.app.downloader.model.DownloadStatus
import io.reactivex.rxjava3.internal.operators.observable.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun HlsDownloadTask.cancelJob() {
    // Under the task's lock, so a run that is starting either sees CANCELLED or is already the job cancelled below.
    synchronized(this) { updateStatus(DownloadStatus.CANCELLED) }
    statusListener?.onCancelling(downloadId)

    try {
        task?.run {
            // Launched, not awaited, so the disconnect can still be pending while the downloaders
            // below are stopped.
            owner.scope.launch {
                DisconnectAndCancelJob()
            }
        }

        secondaryDownloader?.run {
            withContext(Dispatchers.IO) {
                stopCoroutine(this@run)
            }
        }

        primaryDownloader?.run {
            withContext(Dispatchers.IO) {
                stopCoroutine(this@run)
            }
        }
    } catch (e: Throwable) {
        h_2.l()
    }

    try {
        job?.cancel()
        job?.join()
    } catch (e: Throwable) {
        h_2.l()
    }

    statusListener?.onCancelled(downloadId)

    // Cleared only after join, so the job can still use these while it winds down.
    job = null
    task = null
    primaryDownloader = null
    secondaryDownloader = null
}
