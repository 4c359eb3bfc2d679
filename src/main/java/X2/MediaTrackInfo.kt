package X2

/** An EXT-X-MEDIA rendition of an HLS master playlist (the app's own type under an R8 name). */
data class MediaTrackInfo(val type: String, val groupId: String, val name: String, val uri: String)
