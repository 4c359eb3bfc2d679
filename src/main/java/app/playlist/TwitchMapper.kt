package app.playlist

import com.code.data.model.twitch.TwitchVideo
import com.code.data.scrapper.ContentParser
import com.code.domain.app.model.MediaFile

/** Twitch links and lookup items to media files. */
object TwitchMapper {
    private val CLIP = Regex("""(?:clips\.twitch\.tv/(?:embed\?clip=)?|twitch\.tv/[^/?#]+/clip/)([A-Za-z0-9_-]+)""")
    private val VIDEO = Regex("""twitch\.tv/(?:[^/?#]+/)?videos?/(\d+)""")
    private val PREVIEW = Regex("""-preview-\d+x\d+\.(jpg|png)$""")

    fun clipSlug(url: String): String? = CLIP.find(url)?.groupValues?.get(1)

    fun videoId(url: String): String? = VIDEO.find(url)?.groupValues?.get(1)

    /**
     * An item's video, whose file sits beside its preview image (the parser's URL converters run
     * first). The Twitch fix-up (MediaEventHandler type 4) gives it the item's title, thumbnail and
     * duration.
     */
    fun toMediaFile(item: TwitchVideo, parser: ContentParser): MediaFile {
        val thumb = item.thumbnailUrl ?: ""
        var mediaUrl = thumb
        parser.urlConverter.forEach { (pattern, replacement) -> mediaUrl = Regex(pattern).replace(mediaUrl, replacement) }
        if (mediaUrl == thumb) mediaUrl = PREVIEW.replace(thumb, ".mp4")
        return MediaFile.forUrl(mediaUrl, null, true)
    }
}
