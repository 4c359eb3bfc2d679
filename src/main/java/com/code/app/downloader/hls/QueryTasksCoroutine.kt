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
        callback(manager.pendingQueue.toList())
    }
}
