/*
 * Coroutine body that removes a single HLS download by id through RemoveDownloadSuspend.
 */
package com.code.app.downloader.hls

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Deletes one HLS download together with its file. */
class DeleteTaskCoroutine(
    private val manager: HlsDownloadManager,
    private val downloadId: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        RemoveDownloadSuspend(manager, downloadId).invoke()
    }
}
