/*
 * Carries one media item between the page script's JSON and the scraper: identifiers and texts,
 * media-kind flags, size and timing figures, and nested children.
 */
package com.code.data.model.webview

/** One media item as the page script reports it (JSON), or as the scraper builds it. */
class WebViewResult {
    var id: String = ""
    var url: String = ""
    var thumb: String? = null
    var title: String? = null
    var parentTitle: String? = null
    var description: String? = null
    var resolution: String? = null
    var mediaUrl: String? = null
    var isVideo: Boolean = false
    var isAudio: Boolean = false
    var isLiveStream: Boolean = false
    var isMasterPlaylist: Boolean = false
    var isResolutionVariants: Boolean = false
    var isYoutube: Boolean = false
    var isEmbedded: Boolean = false
    var regionDownloadable: Boolean = false
    var bandwidth: Long = 0
    var duration: Long = 0
    var width: Int = 0
    var height: Int = 0
    /**
     * Nested items of the same shape, or null when there are none.
     */
    var children: List<WebViewResult>? = null
    /**
     * The field is transient, so Gson skips it by default in both directions and the error is
     * never written to or read from JSON.
     */
    @Transient
    var error: Throwable? = null
}
