/*
 * Turns a WebViewResult into a MediaFile. The URL is first rewritten by each regex rule in the
 * parser's urlConverter map, then rebuilt without the bytestart and byteend query parameters. The
 * remaining fields are then copied over, with dots in the title replaced by spaces.
 */
package app.playlist

import android.net.Uri
import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.domain.app.model.Dimensions
import com.code.domain.app.model.MediaFile
import io.reactivex.rxjava3.functions.Function

class MediaFileMapper(
    private val owner: ScrapeContext,
    private val contentParser: ContentParser
): Function<WebViewResult, MediaFile> {

    override fun apply(input: WebViewResult): MediaFile {
        var url = input.url
        // Each rule runs on the output of the previous one, in the map's iteration order.
        contentParser.urlConverter.forEach {
            url = Regex(it.key).replace(url, it.value)
        }

        var parsedUrl = Uri.parse(url)
        val garbageTokens = arrayOf("bytestart", "byteend")
        // The query is cleared and rebuilt from the kept names, so "?a=1&bytestart=0&byteend=99"
        // becomes "?a=1"; a repeated name keeps only its first value.
        val builder = parsedUrl.buildUpon().clearQuery()
        val terms = parsedUrl.queryParameterNames.toMutableSet().apply {
            removeAll(garbageTokens)
        }
        terms.forEach {
            builder.appendQueryParameter(it, parsedUrl.getQueryParameter(it))
        }

        parsedUrl = builder.build()
        url = parsedUrl.toString()
        val mediaFile = MediaFile.forUrl(url, input.thumb)
        // A null title becomes empty, and "clip.mp4" becomes "clip mp4".
        mediaFile.title = input.title?.replace(".", " ") ?: ""
        mediaFile.isVideo = input.isVideo
        mediaFile.isAudio = input.isAudio
        mediaFile.description = input.description
        mediaFile.resolution = input.resolution
        // If either side is zero, the dimensions stay as MediaFile.forUrl left them.
        if (input.width != 0 && input.height != 0) {
            mediaFile.dimensions = Dimensions(input.width, input.height)
        }

        return mediaFile
    }
}
