package app.playlist

import com.code.data.model.twitch.TwitchVideo
import com.code.data.scrapper.ContentParser
import com.code.domain.app.model.Dimensions
import com.code.domain.app.model.MediaFile

/** Twitch links and lookup items to media files. */
object TwitchMapper {
    private val CLIP = Regex("""(?:clips\.twitch\.tv/(?:embed\?clip=)?|twitch\.tv/[^/?#]+/clip/)([A-Za-z0-9_-]+)""")
    private val VIDEO = Regex("""twitch\.tv/(?:[^/?#]+/)?videos?/(\d+)""")
    private val PREVIEW = Regex("""-preview-\d+x\d+\.(jpg|png)$""")

    fun clipSlug(url: String): String? = CLIP.find(url)?.groupValues?.get(1)

    fun videoId(url: String): String? = VIDEO.find(url)?.groupValues?.get(1)

    /**
     * An item becomes a video whose file sits beside its preview image (the parser's URL
     * converters run first), with an audio-only child of the same file.
     */
    fun toMediaFile(item: TwitchVideo, parser: ContentParser): MediaFile {
        val thumb = item.thumbnailUrl ?: ""
        var mediaUrl = thumb
        parser.urlConverter.forEach { (pattern, replacement) -> mediaUrl = Regex(pattern).replace(mediaUrl, replacement) }
        if (mediaUrl == thumb) mediaUrl = PREVIEW.replace(thumb, ".mp4")
        val file = MediaFile.forUrl(mediaUrl, thumb, true).apply {
            id = item.id
            title = item.title ?: item.id
            link = item.url
            dimensions = Dimensions(item.width, item.height)
            contentType = "video/mp4"
        }
        val audio = MediaFile.forUrl(mediaUrl, thumb, false).apply {
            id = item.id + "_audio"
            title = file.title
            isAudio = true
            isChild = true
            resolution = "audio_only"
            contentType = "audio/*"
        }
        file.children = listOf(file.copy(isChild = true, children = null), audio)
        return file
    }
}
