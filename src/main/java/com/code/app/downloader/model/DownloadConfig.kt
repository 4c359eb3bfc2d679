package com.code.app.downloader.model

import java.io.Serializable

/** Download settings, saved as download_config.json in the app's files folder. */
data class DownloadConfig(
    var concurrentLimit: Int = 3,
    var isParallel: Boolean = false,
    var showNotification: Boolean = true,
    var showThumbnailNotification: Boolean = true,
    var scanMediaFiles: Boolean = true,
    var downloadDir: String = "",
    var wifiOnly: Boolean = false
) : Serializable {

    fun useParallelDownloader(): Boolean = isParallel
}
