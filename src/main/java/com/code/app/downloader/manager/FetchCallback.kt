/*
 * Callback with three behaviours selected by type. Type 0 shuts down the manager's fetch instance
 * and schedules a delayed follow-up action. Type 1 issues an ERROR status for a new empty
 * DownloadUpdate. Any other type inspects a download list and, when the parallel-downloader
 * setting disagrees with the running downloader type, posts a task on the fetch handler with new
 * type-0 and type-1 FetchCallback instances as its handlers, so control returns into this class.
 */
package com.code.app.downloader.manager

import android.os.Handler
import android.os.Looper
import app.action.ActionRunnable
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import core.Callback
import core.DownloaderType
import app.downloader.dao.Download
import impl.FetchCallbackRunnable
import impl.FetchRunnable
import io.reactivex.rxjava3.internal.operators.observable.h_2
import utils.RequestUtils

class FetchCallback(val manager: DownloadManager2, val type: Int) : Callback<Any?> {

    // Shuts down the current fetch instance and schedules a follow-up task on the manager
    private fun closeFetch(result: Any?) {
        val manager = manager
        h_2.m()
        val fetch = manager.fetch
        if (fetch != null) {
            // Checking closed under the lock lets the shutdown run at most once; a later call only
            // clears manager.fetch and schedules the delayed action again.
            synchronized(fetch.lock) {
                if (!fetch.closed) {
                    fetch.closed = true
                    fetch.logger.debug("LibGlobalFetchLib closing/shutting down")
                    fetch.handlerWrapper.removeCallbacks(fetch.scheduledRunnable)
                    fetch.handlerWrapper.post(FetchRunnable(fetch, 2))
                }
            }
        }
        // The follow-up action runs 1000 ms later on this thread's looper, or on the main looper
        // when this thread has none.
        manager.fetch = null
        Handler(Looper.myLooper() ?: Looper.getMainLooper())
            .postDelayed(ActionRunnable(manager, 24), 1000L)
    }

    override fun accept(result: Any?) {
        when (type) {
            0 -> closeFetch(result)
            1 -> DownloadManager2.updateStatus(manager, DownloadStatus.ERROR, DownloadUpdate())
            else -> {
                val manager = manager
                val downloads = result as List<*>
                // Only the first download is examined; an empty list leaves everything unchanged.
                val download = downloads.firstOrNull() as Download?
                if (download != null) {
                    val fetch = manager.fetch
                    // With no fetch instance the type counts as SEQUENTIAL, so a parallel config
                    // passes the mismatch check, but the restart step then finds no fetch and does
                    // nothing.
                    val downloaderType = if (fetch != null) {
                        val httpDownloader = fetch.fetchConfiguration.httpDownloader
                        RequestUtils.getServerRequest(download, "GET")
                        setOf(DownloaderType.PARALLEL, DownloaderType.SEQUENTIAL)
                        httpDownloader.fileDownloaderType
                    } else {
                        DownloaderType.SEQUENTIAL
                    }
                    // Restart fetch when the configured downloader type differs from the running one
                    if (manager.config.useParallelDownloader() && downloaderType != DownloaderType.PARALLEL ||
                        !manager.config.useParallelDownloader() && downloaderType == DownloaderType.PARALLEL
                    ) {
                        val current = manager.fetch
                        if (current != null) {
                            val onDone = FetchCallback(manager, 0)
                            val onError = FetchCallback(manager, 1)
                            val action = FetchRunnable(current, 1)
                            synchronized(current.lock) {
                                current.checkNotClosed()
                                current.handlerWrapper.post(FetchCallbackRunnable(action, current, onError, onDone, 2))
                            }
                        }
                    }
                }
            }
        }
    }
}
