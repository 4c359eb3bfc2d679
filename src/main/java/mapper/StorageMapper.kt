/*
 * Turns an Instagram post response into one MediaFile, for use with RxJava map(). Sidecar children
 * go through the same toMediaFile with the parent's caption, are flagged isChild, and are attached
 * only when there is at least one.
 */
package mapper

import com.code.data.model.instagram.InstagramMediaInfo
import com.code.data.model.instagram.InstagramResponse
import com.code.domain.app.model.MediaFile
import io.reactivex.rxjava3.functions.Function

/** Maps an Instagram post (with its sidecar children) to a MediaFile. */
class StorageMapper : Function<InstagramResponse, MediaFile> {

    override fun apply(response: InstagramResponse): MediaFile {
        // A response missing graphql or its media throws here, which an Rx map turns into onError.
        val media = response.graphql?.shortCodeMedia ?: throw IllegalStateException("Instagram answered no media")
        val caption = media.caption?.edges?.firstOrNull()?.node?.text ?: ""
        val file = toMediaFile(media, caption)
        val children = media.children?.edges?.map { toMediaFile(it.shortCodeMedia, caption).apply { isChild = true } }
        if (!children.isNullOrEmpty()) file.children = children
        return file
    }

    private fun toMediaFile(media: InstagramMediaInfo, caption: String): MediaFile {
        // A video with no videoUrl falls back to displayUrl.
        val url = if (media.isVideo && !media.videoUrl.isNullOrEmpty()) media.videoUrl!! else media.displayUrl
        return MediaFile.forUrl(url, media.displayUrl, media.isVideo).apply {
            id = media.shortCode.ifEmpty { media.id }
            // An empty caption gives an empty title; otherwise the title is the caption's first
            // line, cut to 80 characters.
            title = caption.lines().firstOrNull()?.take(80) ?: ""
            description = caption
            dimensions = media.dimensions
            isImage = !media.isVideo
        }
    }
}
