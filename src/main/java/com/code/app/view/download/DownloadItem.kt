package com.code.app.view.download

import com.code.app.downloader.model.DownloadUpdate

/**
 * One row of the download list: the download it shows and the "w:h" aspect its preview uses.
 * [model] is the name the data binding and the list helpers use for [download].
 */
class DownloadItem {
    lateinit var download: DownloadUpdate

    var model: DownloadUpdate
        get() = download
        set(value) {
            download = value
        }

    var resolution: String? = null
}
