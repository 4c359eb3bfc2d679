package com.code.app.downloader.model

/** State of one download in either engine; stored by name, so `valueOf` reads it back. */
enum class DownloadStatus {
    UNKNOWN, ADDED, QUEUED, STARTED, CONNECTING, DOWNLOADING, PAUSED, COMPLETED, ERROR,
    CANCELLED, CANCELLING, PROCESSING, DELETED, REMOVED
}
