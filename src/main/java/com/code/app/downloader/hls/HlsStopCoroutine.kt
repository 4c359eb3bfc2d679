package com.code.app.downloader.hls

/**
 * Stops an HLS download: disconnects all active connections,
 * closes the output stream and clears references.
 */
internal suspend fun stopCoroutine(task: HlsDownloadTask2) {
    // Connections are dropped before the stream is closed. Close errors are swallowed so the
    // references below are still cleared.
    task.disconnectAll()

    try {
        task.downloadRequest?.let { stream ->
            stream.close()
        }
    } catch (e: Throwable) {
        // failures while closing are ignored
    }
    task.downloadRequest = null
    task.progressListener = null
}
