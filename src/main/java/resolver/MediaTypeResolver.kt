/*
 * Classifies a file as image, video, audio or other. resolve picks a name, takes its extension,
 * looks up the MIME type with MimeTypeMap and checks its top-level part, then returns both the
 * type and the MIME type.
 */
package resolver

import android.webkit.MimeTypeMap
import media.MediaType

/** Tells a file's media type from its name (else its URL): the extension's MIME type. */
object MediaTypeResolver {
    class MediaItem(val type: MediaType, val mimeType: String?)

    @JvmStatic
    fun resolve(url: String?, fileName: String?): MediaItem {
        /**
         * fileName is used only when it contains a dot. Otherwise the last path segment of the URL
         * is used with its query dropped: "a/clip.MP4?x=1" gives "clip.MP4".
         */
        val name = fileName?.takeIf { it.contains('.') } ?: url?.substringBefore('?')?.substringAfterLast('/') ?: ""
        /**
         * Lowercasing makes "MP4" match "mp4". A name without a dot gives an empty extension to
         * look up.
         */
        val ext = name.substringAfterLast('.', "").lowercase()
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        val type = when {
            mime == null -> MediaType.OTHER
            mime.startsWith("image/") -> MediaType.IMAGE
            mime.startsWith("video/") -> MediaType.VIDEO
            mime.startsWith("audio/") -> MediaType.AUDIO
            else -> MediaType.OTHER
        }
        return MediaItem(type, mime)
    }
}
