package com.code.app.downloader.hls

import entity.DownloadItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Hands every HLS download the manager knows (the rows read at start and those added since). */
class QueryTasksCoroutine(
    private val manager: HlsDownloadManager,
    private val callback: (List<DownloadItem>) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.restoring?.join() // the rows stored by an earlier run are in the queue first
        callback(manager.pendingQueue.toList())
    }
}
