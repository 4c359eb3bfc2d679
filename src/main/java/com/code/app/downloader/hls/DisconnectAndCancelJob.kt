package com.code.app.downloader.hls

/**
 * Disconnect the active network connection, cancel and join the job used
 * by the download task, then clear both references.
 */
internal suspend fun disconnectAndCancelJob(background: PlaylistLoader, task: HlsDownloadTask) {
    background.connection?.disconnect()

    task.job?.let {
        it.cancel()
        // join suspends until the job has ended, so the references are cleared only after that.
        it.join()
    }
    background.connection = null
    task.job = null
}
