/*
 * Supplies RxJava retry and pairing functions chosen by an integer mode, plus helpers that turn a
 * media URL into a video result. The two-argument apply pairs an error with an attempt number, and
 * the one-argument apply maps such a pair either to a delay timer (retry) or to an error stream
 * (stop). resolveVideo sends mp4 links straight to a result and m3u8 links through
 * fetchMasterPlaylist. That function downloads the playlist, records #EXT-X-MEDIA tracks and
 * builds one child per variant using extractAttribute, extractResolution and resolveUrl.
 * convertUrl rewrites the final URLs with the parser's regex rules.
 */
package app.playlist

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Size
import android.webkit.URLUtil
import com.code.data.model.twitch.TwitchVideoResponse
import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import g3.ManifestException
import g3.ManifestRestrictedException
import com.code.app.R
import io.reactivex.rxjava3.core.Flowable as ReactiveStream
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import qb.ErrorHandler
import okio.buffer
import okio.sink
import okio.source
import X2.MediaTrackInfo
import Y2.NonRetryableException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Retry, fallback and pairing functions selected by [mode], plus helpers that
 * resolve video URLs and HLS master playlists.
 */
class PlaylistRetryHandler(val mode: Int) : Function<Any, Any>, BiFunction<Any, Any, Pair<Int, Throwable>> {

    /**
     * Builds a handler with mode 14, which no branch of apply names, so apply takes the else path.
     */
    constructor(name: String) : this(14)

    /**
     * The input type depends on mode: the retry modes expect a Pair of attempt number and
     * Throwable, in the shape the two-argument apply returns, and a wrong type throws
     * ClassCastException.
     */
    override fun apply(throwable: Any): Any {
        return when (mode) {
            // Modes 0 and 12 retry attempts 0 and 1 after 0 and 1 seconds; from attempt 2 on, the
            // stored error is emitted and retrying ends.
            0, 12 -> {
                val result = throwable as Pair<*, *>
                ErrorHandler.logger.debug((result.second as Throwable).message)
                Objects.toString(result.first)
                ErrorHandler.logger.info()

                val time = (result.first as Number).toInt()
                if (time <= 1) {
                    ReactiveStream.timer(time.toLong(), TimeUnit.SECONDS)
                } else {
                    ReactiveStream.error(result.second as Throwable)
                }
            }
            // Mode 6 maps any input to false.
            6 -> false
            7 -> {
                // Mode 7 expects a TwitchVideoResponse and yields its data.
                val response = throwable as TwitchVideoResponse
                response.data
            }
            // Mode 8 ignores the input and returns a new empty list on each call.
            8 -> ArrayList<Any>()
            10 -> {
                val result = throwable as Pair<*, *>
                ErrorHandler.logger.debug()
                val lastError = result.second as Throwable
                ErrorHandler.logger.warn()
                Objects.toString(result.first)
                ErrorHandler.logger.info()

                // Mode 10 waits one second longer than the attempt number: attempt 0 waits 1 s,
                // attempt 1 waits 2 s, and attempt 2 ends with the last error.
                val count = (result.first as Number).toInt()
                if (count <= 1) {
                    ReactiveStream.timer(count + 1L, TimeUnit.SECONDS)
                } else {
                    ReactiveStream.error(lastError)
                }
            }
            else -> {
                // Every other mode, including 14, lands here.
                val (retryCount, lastError) = throwable as Pair<*, *>
                val count = (retryCount as Number).toInt()
                val error = lastError as Throwable
                // Restricted manifests and non-retryable errors fail at once
                if (error !is ManifestRestrictedException && error !is NonRetryableException) {
                    // The attempt number is also the delay in seconds, so attempts 0 and 1 retry
                    // after 0 and 1 s. Higher attempts and the excluded error types reach the
                    // error below.
                    val delay = count.toLong()
                    if (delay <= 1L) {
                        ErrorHandler.logger.debug()
                        ErrorHandler.logger.warn()
                        return ReactiveStream.timer(delay, TimeUnit.SECONDS)
                    }
                }
                ReactiveStream.error<Any>(error)
            }
        }
    }

    /**
     * The cast needs the second argument to be an Int; a Long counter would throw
     * ClassCastException.
     */
    override fun apply(throwable: Any, retryCount: Any): Pair<Int, Throwable> {
        return Pair(retryCount as Int, throwable as Throwable)
    }

    companion object {
        val RETRY_ON_ERROR = PlaylistRetryHandler(0)
        val RETRY_WITH_DELAY = PlaylistRetryHandler(1)
        val RETRY_LIMITED = PlaylistRetryHandler(2)
        val RETRY_BY_ATTEMPT = PlaylistRetryHandler(3)
        val RETRY_ON_TIMEOUT = PlaylistRetryHandler(4)
        val RETRY_BY_COUNT = PlaylistRetryHandler(5)
        val RETRY_FALLBACK = PlaylistRetryHandler(6)
        val RETRY_SKIP = PlaylistRetryHandler(7)
        val RETRY_ONCE = PlaylistRetryHandler(8)
        val RETRY_LOGGED = PlaylistRetryHandler(9)
        val RETRY_INCREMENTAL = PlaylistRetryHandler(10)
        val RETRY_DEFAULT = PlaylistRetryHandler(11)
        val RETRY_NONE = PlaylistRetryHandler(12)

        /** Reads the value of [key] from an HLS attribute list, without quotes; empty if absent. */
        fun extractAttribute(fullLine: String, key: String): String {
            // The first occurrence of key followed by '=' anywhere in the line counts, including
            // one at the end of a longer attribute name.
            val keyIndex = fullLine.indexOf("$key=")
            var value = ""
            if (keyIndex != -1) {
                // For "BANDWIDTH=1280000,RESOLUTION=1280x720" and key BANDWIDTH, the index is 0
                // and the start is 10. The next comma is at 17, so the value is "1280000".
                val valueStart = key.length + 1 + keyIndex
                var valueEnd = fullLine.indexOf(",", valueStart)
                // The last attribute has no trailing comma, so its value runs to the end of the
                // line. A comma inside a quoted value ends the value at that comma.
                if (valueEnd < 0 || valueEnd < valueStart) {
                    valueEnd = fullLine.length
                }
                val result = fullLine.substring(valueStart, valueEnd)
                value = result.replace("\"", "").replace("'", "")
            }
            return value
        }

        /** Builds a resolution label such as "720p30" from a stream line. */
        fun extractResolution(fullLine: String): String {
            var result = extractAttribute(fullLine, "RESOLUTION")
            val frameRate = extractAttribute(fullLine, "FRAME-RATE")
            val video = extractAttribute(fullLine, "VIDEO").replace("\"", "")
            // A VIDEO attribute other than "chunked" replaces the resolution outright.
            if (video.length > 0 && video != "chunked") {
                result = video
            } else if (frameRate.length > 0) {
                try {
                    // RESOLUTION=1280x720 with FRAME-RATE=29.970 gives "720p" plus ceil(29.97) =
                    // 30, so "720p30". A value without 'x' becomes the value, a space and the
                    // rate. A non-numeric rate throws in toFloat and leaves the plain resolution.
                    val splitResult = result.split("x")
                    result = (if (splitResult.size >= 2) "${splitResult[1]}p" else "$result ") +
                        ceil(frameRate.toFloat()).toInt()
                } catch (ignored: Throwable) { }
            }
            return result
        }

        /**
         * Downloads an HLS playlist. Returns true with a master result holding one child per
         * variant stream, or false with an empty result if the playlist has no variants.
         */
        @Throws(ManifestRestrictedException::class, ManifestException::class, IOException::class)
        fun fetchMasterPlaylist(
            context: Context,
            playlistUrl: String,
            result: WebViewResult?,
            contentParser: ContentParser
        ): Pair<Boolean, WebViewResult> {
            // The parser chooses between a fixed desktop user agent and one built from the
            // device's OS release, model and display strings.
            val userAgent = if (contentParser.useUAPC) {
                context.getString(R.string.parsers_useragent_pc)
            } else {
                context.getString(R.string.parsers_useragent, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY)
            }
            val url = URL(playlistUrl)
            val conn = url.openConnection() as HttpURLConnection
            conn.setRequestProperty("User-Agent", userAgent)
            conn.connect()

            val code = conn.responseCode
            // Only 403 is turned into a typed error here, and the body text picks the type. The
            // retry else-branch refuses to retry ManifestRestrictedException.
            if (code == 403) {
                // If errorStream is null the message is empty, so ManifestException is thrown.
                val errorMessage = conn.errorStream?.let { input ->
                    val baos = ByteArrayOutputStream()
                    input.source().use { src -> baos.sink().buffer().use { out -> out.writeAll(src) } }
                    String(baos.toByteArray(), Charsets.UTF_8)
                } ?: ""
                conn.disconnect()

                if (errorMessage.contains("manifest_restricted")) {
                    throw ManifestRestrictedException(errorMessage)
                } else {
                    throw ManifestException(errorMessage)
                }
            }

            // For any other error status, HttpURLConnection's inputStream throws an IOException,
            // which reaches the caller.
            val masterContent = conn.inputStream.source().buffer().use { source ->
                val baos = ByteArrayOutputStream()
                baos.sink().buffer().use { sink -> sink.writeAll(source) }
                String(baos.toByteArray(), Charsets.UTF_8)
            }

            // Content without any BANDWIDTH text is treated as having no variants.
            if (!masterContent.contains("BANDWIDTH")) {
                return Pair(false, WebViewResult())
            }

            val masterUrl = URL(playlistUrl)
            val lines = masterContent.lines()
            val variants = ArrayList<WebViewResult>()
            val audioReferences = ArrayList<MediaTrackInfo>()

            // Lines are read in order, so a variant only finds the #EXT-X-MEDIA tracks that appear
            // above it.
            lines.forEachIndexed { index, line ->
                if (!line.startsWith("#EXT-X-I-FRAME-STREAM-INF") && line.contains("BANDWIDTH")) {
                    try {
                        val resolution = extractResolution(line)
                        val bandwidth = extractAttribute(line, "BANDWIDTH").toLongOrNull() ?: 0L

                        val urlValue = if (line.contains("URI")) {
                            extractAttribute(line, "URI")
                        } else {
                            // Without a URI attribute, the URI is the next line, as with
                            // #EXT-X-STREAM-INF. If the tag is the last line, the index is out of
                            // range and the catch drops the variant.
                            lines[index + 1]
                        }

                        val audioRef = if (line.contains("AUDIO")) {
                            val audioGroupId = extractAttribute(line, "AUDIO")
                            // Only an AUDIO track whose group id equals the variant's AUDIO value
                            // is attached; no match leaves audioRef null.
                            audioReferences.find { ref -> ref.type == "AUDIO" && ref.groupId == audioGroupId }
                        } else null

                        // A variant whose URL can't be resolved is dropped (the catch below).
                        val resolvedUrl = resolveUrl(urlValue, masterUrl) ?: throw MalformedURLException(urlValue)
                        val resUrl = WebViewResult().apply {
                            isVideo = true
                            isLiveStream = true
                            this.bandwidth = bandwidth
                            isResolutionVariants = true
                            this.resolution = resolution
                            this.url = resolvedUrl.toString()
                            // The title falls back to a file name guessed from the master URL. It
                            // is copied to parentTitle while still ending in .m3u8, and only then
                            // gets .mp4 in place of .m3u8.
                            title = result?.title ?: URLUtil.guessFileName(masterUrl.toString(), null, null)
                            parentTitle = title
                            title = title?.replace(".m3u8", ".mp4") ?: ""

                            val parsedResolution = runCatching {
                                // "720p30" is 720 lines at 30 frames: the frame rate is no part of the size.
                                val cleaned = resolution.substringBefore("p").replace(" ", "")
                                if (cleaned.indexOf("x") != -1) {
                                    Size.parseSize(cleaned)
                                } else {
                                    // A height-only label such as "720" gives width 0. Any parse
                                    // failure leaves width and height unset.
                                    Size(0, cleaned.toInt())
                                }
                            }.getOrNull()

                            if (parsedResolution != null) {
                                width = parsedResolution.width
                                height = parsedResolution.height
                            }

                            val mediaUrl = audioRef?.let { resolveUrl(it.uri, masterUrl)?.toString() }
                            this.mediaUrl = mediaUrl
                            // The variant counts as region-downloadable only when no separate
                            // audio URL was attached.
                            regionDownloadable = mediaUrl.isNullOrEmpty()
                            thumb = result?.thumb
                        }

                        variants.add(resUrl)
                    } catch (e: Throwable) {
                        // A failing variant is logged and skipped; the loop goes on with the next
                        // line.
                        ErrorHandler.logger.info(e.message)
                    }
                } else if (line.startsWith("#EXT-X-MEDIA")) {
                    // Media lines of any TYPE are kept if they have TYPE and GROUP-ID, but only
                    // AUDIO entries are ever looked up.
                    val uri = extractAttribute(line, "URI")
                    val type = extractAttribute(line, "TYPE")
                    val groupId = extractAttribute(line, "GROUP-ID")
                    val name = extractAttribute(line, "NAME")
                    if (type.length > 0 && groupId.length > 0) {
                        audioReferences.add(MediaTrackInfo(type, groupId, name, uri))
                    }
                }
            }

            // The master result wraps every variant collected above and takes title, thumb and
            // duration from the incoming result when there is one.
            val masterResult = WebViewResult().apply {
                isVideo = true
                isMasterPlaylist = true
                isLiveStream = true
                // With no incoming result, the master counts as region-downloadable.
                regionDownloadable = result?.regionDownloadable ?: true
                this.url = masterUrl.toString()
                title = result?.title ?: URLUtil.guessFileName(this.url, null, null)
                title = title?.replace(".m3u8", ".mp4") ?: ""
                parentTitle = result?.parentTitle
                this.children = variants
                thumb = result?.thumb
                duration = result?.duration ?: 0L
            }

            return Pair(true, masterResult)
        }

        /** Applies the parser's regex URL rewrites to [fromUrl]. */
        fun convertUrl(fromUrl: String, contentParser: ContentParser): String {
            var result = fromUrl
            // Rules apply in map iteration order, each working on the previous output. Keys are
            // compiled as regular expressions on every call.
            for ((key, value) in contentParser.urlConverter) {
                result = Regex(key).replace(result, value)
            }
            return Uri.parse(result).toString()
        }

        /** Resolves a playlist entry against the directory of [masterUrl]; null if malformed. */
        fun resolveUrl(urlStr: String, masterUrl: URL): URL? {
            var resolved = urlStr
            // Entries not starting with "http" are appended to the master URL up to its last
            // slash. "chunk/index.m3u8" against a master ending in "/a/master.m3u8" becomes
            // ".../a/chunk/index.m3u8".
            if (!urlStr.startsWith("http")) {
                val base = masterUrl.toString()
                resolved = base.substring(0, base.lastIndexOf('/') + 1) + urlStr
            }
            return try {
                // Entries starting with '/' are resolved by URL(context, spec), which keeps the
                // master's scheme and host and replaces the whole path.
                if (urlStr.startsWith("/")) URL(masterUrl, urlStr) else URL(resolved)
            } catch (e: MalformedURLException) {
                // A malformed result gives null, which fetchMasterPlaylist turns into a dropped
                // variant.
                e.printStackTrace()
                null
            }
        }

        /**
         * Builds a video result for [resUrl]: direct for mp4, the parsed master playlist for m3u8,
         * otherwise a plain result that carries any error raised on the way.
         */
        fun resolveVideo(
            context: Context,
            resUrl: String,
            result: WebViewResult?,
            contentParser: ContentParser,
            reset: Boolean
        ): WebViewResult {
            var failure: Throwable?
            try {
                val rawFileName = URLUtil.guessFileName(resUrl, null, null)
                // reset treats the URL as a playlist whatever its file name says.
                val extension = if (reset) {
                    "m3u8"
                } else {
                    rawFileName?.let { File(it).extension }
                }

                // mp4 links skip any network access and return at once.
                if (extension == "mp4") {
                    return WebViewResult().apply {
                        isVideo = true
                        url = convertUrl(resUrl, contentParser)
                        title = result?.title ?: rawFileName
                    }
                }
                if (extension == "m3u8") {
                    val (parsed, playlist) = fetchMasterPlaylist(context, resUrl, result, contentParser)
                    // A playlist without variants (parsed false) falls through to the plain
                    // result, with no error set.
                    if (parsed) {
                        return playlist
                    }
                }
                failure = null
            } catch (parseTimeThrowable: Throwable) {
                failure = parseTimeThrowable
                ErrorHandler.logger.warn()
            }
            // The plain result is also used for extensions other than mp4 and m3u8.
            return WebViewResult().apply {
                error = failure
                isVideo = true
                url = convertUrl(resUrl, contentParser)
                title = result?.title ?: URLUtil.guessFileName(url, null, null)
            }
        }
    }
}
