/*
 * Coroutine body that removes several HLS downloads by id through one RemoveDownloadsSuspend call.
 */
package com.code.app.downloader.hls

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Deletes the listed HLS downloads together with their files. */
class DeleteTasksCoroutine(
    private val downloadIds: List<Int>,
    private val manager: HlsDownloadManager,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // All ids go in a single call rather than one removal per id.
        RemoveDownloadsSuspend(manager, downloadIds).invoke()
    }
}
