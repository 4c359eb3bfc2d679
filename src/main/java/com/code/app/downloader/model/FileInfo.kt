/*
 * FileInfo holds one downloadable item found at a URL, with its fetch state, variants, selected
 * region and the flags its row shows. Many body properties are aliases that read and write a
 * constructor field, so writing through either name changes both. It is Serializable, so Java
 * serialization can carry the whole object, nested children included.
 */
package com.code.app.downloader.model

import java.io.Serializable

data class FileInfo @JvmOverloads constructor(
    val url: String,
    var fileName: String = "",
    var fileSize: Long = -1L,
    var willDownload: Boolean = true,
    var dimensions: Dimensions = Dimensions(0, 0),
    var thumbUrl: String? = null,
    var title: String? = null,
    val originalTitle: String = "",
    var webUrl: String? = null,
    var fetched: Boolean = false,
    var validateMessage: String? = null,
    var mimeType: String? = null,
    val resolution: String? = null,
    var fileUid: String? = null,
    val isVideo: Boolean = false,
    val isImage: Boolean = false,
    val isAudio: Boolean = false,
    var isLiveStream: Boolean = false,
    var isMasterFile: Boolean = false,
    var children: MutableList<FileInfo>? = null,
    var selectedChild: Int = 0,
    val isYoutubeVideo: Boolean = false,
    val isEmbedded: Boolean = false,
    var warningMsg: String? = null,
    var regionDownloadable: Boolean = false,
    var regionLength: Long = 0,
    var regionStart: Long = -1L,
    var regionEnd: Long = -1L,
    var error: Throwable? = null,
    var warningResolution: String? = null,
    val bandwidth: Long = 0,
    val mediaUrl: String? = null,
) : Serializable {

    /**
     * An empty children list counts the same as null, so isMultiVariant is false for it.
     */
    fun hasChildren() = !children.isNullOrEmpty()

    // The names that the list and input screens use for the fields above.
    var isChecked: Boolean
        get() = willDownload
        set(value) { willDownload = value }
    var variants: MutableList<FileInfo>?
        get() = children
        set(value) { children = value }
    var selectedVariantIndex: Int
        get() = selectedChild
        set(value) { selectedChild = value }
    /**
     * selectedVariantIndex and selectedIndex both map to selectedChild, so they always hold the
     * same value.
     */
    var selectedIndex: Int
        get() = selectedChild
        set(value) { selectedChild = value }
    var isTrimEnabled: Boolean
        get() = regionDownloadable
        set(value) { regionDownloadable = value }
    var trimStart: Long
        get() = regionStart
        set(value) { regionStart = value }
    var trimEnd: Long
        get() = regionEnd
        set(value) { regionEnd = value }
    /**
     * trimStart and startBytes share regionStart, and trimEnd and endBytes share regionEnd.
     * Setting a trim point therefore also moves the byte range.
     */
    var startBytes: Long
        get() = regionStart
        set(value) { regionStart = value }
    var endBytes: Long
        get() = regionEnd
        set(value) { regionEnd = value }
    var errorMessage: String?
        get() = validateMessage
        set(value) { validateMessage = value }
    var warningMessage: String?
        get() = warningMsg
        set(value) { warningMsg = value }
    var isFetched: Boolean
        /**
         * Without these names, Kotlin would generate setFetched for this property, which clashes
         * with the setter of fetched on the JVM.
         */
        @JvmName("getIsFetched") get() = fetched
        @JvmName("setIsFetched") set(value) { fetched = value }
    var thumbnail: String?
        get() = thumbUrl
        set(value) { thumbUrl = value }
    val isMultiVariant: Boolean
        get() = hasChildren()
    /**
     * These fields are declared outside the constructor. copy() resets them to their defaults, and
     * equals ignores them.
     */
    var isRangeSupported: Boolean = false
    var isIconVisible: Boolean = true
    var isVariantSelectable: Boolean = true
    var isRestricted: Boolean = false
    var isDownloading: Boolean = false
    var duration: Long = 0
    /** The site's icon shown beside the row (FileInfoBinding), when isIconVisible. */
    var iconUrl: String? = null
    /** An MP4 file: its row shows "MP4" where a duration is unknown. */
    val isMp4: Boolean
        get() = mimeType.equals("video/mp4", ignoreCase = true) || fileName.endsWith(".mp4", ignoreCase = true)

    /**
     * These are two spellings of the HLS playlist MIME type.
     */
    companion object {
        const val MIME_HLS_1 = "vnd.apple.mpegURL"
        const val MIME_HLS_2 = "application/x-mpegURL"
    }
}
