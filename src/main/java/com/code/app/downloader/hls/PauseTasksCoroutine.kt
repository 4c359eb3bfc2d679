/*
 * Coroutine body that pauses several HLS downloads by reusing PauseTaskCoroutine for each id.
 */
package com.code.app.downloader.hls

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Pauses each listed HLS download in turn. */
class PauseTasksCoroutine(
    private val downloadIds: List<Int>,
    private val manager: HlsDownloadManager,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Ids are paused one after another on the same scope; an id with no active task is
        // skipped, and an empty list does nothing.
        for (id in downloadIds) PauseTaskCoroutine(manager, id, null).invoke(scope)
    }
}
