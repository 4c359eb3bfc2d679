package com.code.app.downloader.hls

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Pauses one HLS download: its task stops and reports CANCELLED (the paused state). */
class PauseTaskCoroutine(
    private val manager: HlsDownloadManager,
    private val downloadId: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.activeQueue.firstOrNull { it.downloadId == downloadId }?.cancelJob()
    }
}
