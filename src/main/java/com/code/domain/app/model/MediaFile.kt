/*
 * Models one media item (image, video, audio or stream) with its URLs, size, flags, optional child
 * items and an error slot; all fields are mutable so callers can fill them in later. The companion
 * builds a minimal item from a bare URL, inferring video-ness from its file extension through
 * Android's MimeTypeMap.
 */
package com.code.domain.app.model

import android.webkit.MimeTypeMap
import java.util.Locale

data class MediaFile(
    var id: String,
    var title: String,
    var thumbUrl: String,
    var mediaUrl: String?,
    var dimensions: Dimensions,

    var isVideo: Boolean,
    var isAudio: Boolean = false,
    var isLiveStream: Boolean = false,
    var description: String? = null,
    var parentTitle: String? = null,
    var resolution: String? = null,
    var link: String? = null,
    var isYoutube: Boolean = false,
    var isMasterFile: Boolean = false,
    var isEmbedded: Boolean = false,
    var bandwidth: Long = 0,
    var mediaOverlayUrl: String? = null,
    var children: List<MediaFile>? = null,
    var isResolutionVariants: Boolean = false,
    var duration: Long = 0,
    var mimeType: String = "",
    var regionDownloadable: Boolean = false,
    var error: Throwable? = null,
    var isChild: Boolean = false,
    var isImage: Boolean = false,
    var contentType: String = ""
) {

    /**
     * Falls back to thumbUrl when mediaUrl is null, empty or only whitespace.
     */
    val url: String get() = mediaUrl?.takeIf { it.trim().isNotEmpty() } ?: thumbUrl

    companion object {
        const val PREF_KEY_PREFER_IMAGE_SIZE_MAX = "prefer_image_size_max"

        fun forUrl(url: String, thumbUrl: String? = null, isVideo: Boolean? = null, isLiveStream: Boolean = false): MediaFile {
            val isVideo = isVideo ?: isVideoResource(url)
            // The id is the decimal hash of url, for example "a" gives "97"; with an empty url it
            // hashes thumbUrl, else stays empty.
            val id = if (url.isNotEmpty()) {
                url.hashCode().toString()
            } else {
                thumbUrl?.run { hashCode().toString() } ?: ""
            }
            return MediaFile(
                id = id,
                title = "",

                thumbUrl = thumbUrl ?: if (isVideo) "" else url,
                mediaUrl = url,
                dimensions = Dimensions(0, 0),

                isVideo = isVideo
            )
        }

        private fun isVideoResource(url: String): Boolean {
            // Only MIME types starting with "video/" count; an unknown extension or type yields
            // false.
            val extension = MimeTypeMap.getFileExtensionFromUrl(url) ?: return false
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.lowercase(Locale.US)?.startsWith("video/") == true
        }
    }
}
