package com.code.app.downloader.model

import java.io.Serializable
import java.util.Date

/** What a caller asks to download: the link, its metadata and where the file goes. */
data class DownloadData(
    var url: String = "",
    var title: String? = null,
    var thumb: String? = null,
    var description: String? = null,
    var duration: Long = 0,
    var quality: String? = null,
    var format: String? = null,
    var source: String? = null,
    var mediaType: Int = 0,
    var headers: Map<String, String>? = null,
    var userAgent: String? = null,
    var referer: String? = null,
    var cookies: String? = null,
    var fileSize: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var album: String? = null,
    var extras: Map<String, String>? = null,
    var fileName: String = "",
    var filePath: String = "",
    var downloadedSize: Long = 0,
    var mimeType: String? = null,
    var uid: String = "",
    var groupUid: String? = null,
    var groupTitle: String? = null,
    var metadata: String? = null,
    var originalUrl: String? = null,
    var isImage: Boolean = false,
    var isVideo: Boolean = false,
    var createdAt: Date = Date()
) : Serializable {
    /**
     * A second name for thumb: reads and writes go to the same value, and having no field of its
     * own, it is left out of equals and copy.
     */
    var thumbnail: String?
        get() = thumb
        set(value) { thumb = value }
}
