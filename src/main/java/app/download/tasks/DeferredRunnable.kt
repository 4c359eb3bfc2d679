/*
 * Runs a two-stage check against a DownloadContext, split by the value of mode. An instance built
 * with only the context asks the fetch handler about active downloads twice, once with true and
 * once with false. It then posts a second instance to the context's handler. That second instance
 * posts the context's retry runnable again after a delay. Each stage does nothing once the context
 * reports itself closed.
 */
package app.download.tasks

import common.IterationErrors

// Mode 0 checks for active downloads and posts a mode 1 runnable; mode 1 reschedules the retry runnable.
class DeferredRunnable : Runnable {
    val mode: Int
    val downloadContext: DownloadContext

    constructor(downloadContext: DownloadContext) {
        this.mode = 0
        this.downloadContext = downloadContext
    }

    override fun run() {
        if (mode != 0) {
            if (!this.downloadContext.isClosed()) {
                val iterator = this.downloadContext.observers.iterator()
                if (iterator.hasNext()) {
                    throw IterationErrors.unexpectedElement(iterator)
                }
            }
            if (!this.downloadContext.isClosed()) {
                val handlerWrapper = this.downloadContext.handlerWrapper
                val runnable = this.downloadContext.retryRunnable
                // The closed check and postDelayed both run under the wrapper's lock, so a wrapper
                // closed under that same lock gets no new post. The delay is 300000 ms, which is
                // five minutes.
                synchronized(handlerWrapper.lock) {
                    if (!handlerWrapper.closed) {
                        handlerWrapper.handler.postDelayed(runnable, 300000L)
                    }
                }
            }
            return
        }
        // Both queries and the post happen only while the context is open. A context that closes
        // later still lets an already posted second stage run, and that stage checks isClosed
        // again itself.
        if (!this.downloadContext.isClosed()) {
            val downloadContext = this.downloadContext
            val resource = downloadContext.fetchHandler.hasActiveDownloads(true)
            val noneResource = downloadContext.fetchHandler.hasActiveDownloads(false)
            val runRegardlessOfNetworkRunnable = DeferredRunnable(downloadContext, resource, noneResource)
            downloadContext.handler.post(runRegardlessOfNetworkRunnable)
        }
    }

    constructor(
        downloadContext: DownloadContext,
        includingAdded: Boolean,
        excludingAdded: Boolean
    ) {
        this.mode = 1
        this.downloadContext = downloadContext
    }
}
