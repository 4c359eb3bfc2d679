/*
 * Receives the untyped results of a scrape: a result string, an unused extra, an optional page
 * event name and a last flag. The string is either one direct URL or a list of WebViewResult that
 * dataUtils deserializes. Each entry that matches a web URL goes to the callback with done false,
 * and the shared found flag is set. When last is true, a final done call follows, with an error if
 * found never became true. Mode 0 serves a ScrapeContext, and mode 1 a ParserSource, which can
 * also expand m3u8 master playlists and mp4 resources.
 */
package app.playlist

import android.util.Patterns
import android.webkit.URLUtil
import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.adblock.PageEvent
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import kotlin.jvm.internal.Ref
import logging.ErrorHandler

class MediaUrlResolver: (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * The callback gets a result, an error and a done flag; done is true only on the final call,
     * whose result is null.
     */
    private val callback: (WebViewResult?, Throwable?, Boolean) -> Unit
    /**
     * Owned by the caller and shared across invocations, so a hit from an earlier call still
     * counts when a later call carries last.
     */
    private val found: Ref.BooleanRef

    private val source: Any
    /**
     * The constructor sets this, and it decides both the branch in invoke and the type that source
     * is cast to.
     */
    private val mode: Int

    constructor(found: Ref.BooleanRef, callback: (WebViewResult?, Throwable?, Boolean) -> Unit, scrapeContext: ScrapeContext) {
        mode = 0
        this.found = found
        this.callback = callback
        source = scrapeContext
    }

    constructor(found: Ref.BooleanRef, source: ParserSource, callback: (WebViewResult?, Throwable?, Boolean) -> Unit) {
        mode = 1
        this.found = found
        this.callback = callback
        this.source = source
    }

    override fun invoke(res: Any?, extra: Any?, event: Any?, last: Any?) {
        // A null res or last, or an argument of another type, makes these casts throw before
        // anything is delivered.
        val res = res as String
        val event = event as String?
        val last = last as Boolean

        when (mode) {
            0 -> {
                // Only a string that matches Patterns.WEB_URL as a whole counts as a direct URL;
                // anything else is deserialized as a list.
                if (Patterns.WEB_URL.matcher(res).matches()) {
                    found.element = true
                    val wres = WebViewResult()
                    wres.url = res
                    callback.invoke(wres, null, false)
                }
                else {
                    val context = source as ScrapeContext
                    val type = ResultListTypeToken().type
                    val items = context.dataUtils.deserialize<List<WebViewResult>>(res, type)
                    items?.forEach {
                        try {
                            // parentTitle keeps the title as it was, before dots are replaced.
                            it.parentTitle = it.title
                            it.title = it.title?.replace(".", " ")
                            if (!it.url.isNullOrEmpty() && Patterns.WEB_URL.matcher(it.url!!).matches()) {
                                found.element = true
                                callback.invoke(it, null, false)
                            }
                        }
                        catch (e: Throwable) {
                            // A failing item is only logged, so the items after it are still
                            // delivered.
                            ErrorHandler.e(e)
                        }
                    }
                }

                if (last) {
                    if (!found.element) {
                        try {
                            // If the callback throws while handling this error, it is called once
                            // more with the thrown error.
                            callback.invoke(null, IllegalStateException("FBD could not find media file"), true)
                        }
                        catch (e: Throwable) {
                            callback.invoke(null, e, true)
                        }
                    }
                    else {
                        callback.invoke(null, null, true)
                    }
                }
            }
            1 -> {
                if (Patterns.WEB_URL.matcher(res).matches()) {
                    found.element = true
                    // A null from resolveLoadResource falls back to one result titled with the
                    // guessed file name; an empty list delivers nothing, although found is already
                    // true.
                    val list = (source as ParserSource).resolveLoadResource(res, event) ?: arrayListOf(
                        WebViewResult().apply {
                            url = res
                            title = URLUtil.guessFileName(url, null, null)
                        }
                    )

                    list.takeIf { it.isNotEmpty() }?.forEach {
                        callback.invoke(it, null, false)
                    }
                }
                else {
                    val type = ResultListTypeTokenAlt().type
                    val items = (source as ParserSource).dataUtils.deserialize<List<WebViewResult>>(res, type)
                    items?.forEach {
                        try {
                            // A null url throws inside the try, and that item is logged and
                            // skipped.
                            if (it.url!!.isNotEmpty() && Patterns.WEB_URL.matcher(it.url).matches()) {
                                found.element = true
                                callback.invoke(it, null, false)
                            }
                        }
                        catch (e: Throwable) {
                            ErrorHandler.e(e)
                        }
                    }
                }

                if (last) {
                    if (!found.element) {
                        try {
                            callback.invoke(null, IllegalStateException("Twitter could not find media file"), true)
                        }
                        catch (e: Throwable) {
                            callback.invoke(null, e, true)
                        }
                    }
                    else {
                        callback.invoke(null, null, true)
                    }
                }
            }
        }
    }

    // Returns null when the single-result fallback should be used instead.
    private fun ParserSource.resolveLoadResource(url: String, event: String?): List<WebViewResult>? {
        // A null event, or any event other than LOAD_RESOURCE, returns null, so the caller uses
        // its single-result fallback.
        if (event?.let { PageEvent.fromString(it) } != PageEvent.LOAD_RESOURCE) {
            return null
        }
        val filename = URLUtil.guessFileName(url, null, null)?: return null
        // The guessed file name's extension picks the handling; any type other than m3u8 or mp4
        // falls back.
        return when(File(filename).extension) {
            "m3u8" -> {
                // The playlist is downloaded synchronously on the calling thread. Only a master
                // playlist, which lists BANDWIDTH for its variants, is parsed.
                val content = URL(url).readText()
                if (!content.contains("BANDWIDTH")) {
                    null
                }
                else {
                    val (success, items) = parseVariants(url, content)
                    // A playlist with no usable variants falls back to the single result.
                    if (!success || items.isEmpty()) {
                        null
                    }
                    else {
                        items
                    }
                }
            }
            "mp4" -> {
                val item = WebViewResult().apply {
                    this.url = url
                    isVideo = true
                    title = filename
                }
                arrayListOf(item)
            }
            else -> {
                null
            }
        }
    }

    // Builds one result per stream variant listed in an HLS master playlist.
    private fun parseVariants(url: String, content: String): Pair<Boolean, List<WebViewResult>> {
        val baseUrl = URL(url)
        val results = ArrayList<WebViewResult>()
        var rawUrl: String?
        val lines = content.lines()
        var i = 0; val len = lines.size
        while (i < len) {
            // I-frame lines are no variants, and a stream line needs the URI line after it.
            if (lines[i].contains("BANDWIDTH") && !lines[i].startsWith("#EXT-X-I-FRAME-STREAM-INF") && i + 1 < len) {
                try {
                    // Adding 1 to the index of the last slash keeps that slash when the playlist's
                    // directory is cut off.
                    val half = 1
                    val line = lines[i]
                    // For "BANDWIDTH=1280000,RESOLUTION=1280x720,CODECS=..." the resolution is
                    // "1280x720" and the bandwidth 1280000; an absent attribute gives "" (0).
                    val resolutionText = PlaylistRetryHandler.extractAttribute(line, "RESOLUTION")
                    // Text that toLong cannot parse throws NumberFormatException, which is caught
                    // below, so that variant is dropped and the loop goes on.
                    val bandwidthValue = PlaylistRetryHandler.extractAttribute(line, "BANDWIDTH").toLong()

                    // The variant URI is on the line following its stream info; relative URIs resolve against the playlist URL.
                    rawUrl = lines[i + 1]
                    if (!rawUrl.startsWith("http")) {
                        val urlStr = baseUrl.toString()
                        rawUrl = if (rawUrl.startsWith("/")) "${baseUrl.protocol}://${baseUrl.authority}$rawUrl"
                            else urlStr.substring(0, urlStr.lastIndexOf('/') + half).plus(rawUrl)
                    }

                    rawUrl = try {
                        // Building a URL here is only a check on the resolved string; its text is
                        // what gets stored.
                        URL(rawUrl).toString()
                    }
                    catch (e: MalformedURLException) {
                        null
                    }

                    // A malformed variant URL is skipped.
                    val variantUrl = rawUrl
                    if (variantUrl != null) {
                        val result = WebViewResult().apply {
                            isVideo = true
                            resolution = resolutionText
                            bandwidth = bandwidthValue
                            this.url = variantUrl
                            title = URLUtil.guessFileName(this.url, null, null)
                        }
                        results.add(result)
                    }
                }
                catch (e: NumberFormatException) {
                    ErrorHandler.e(e.message)
                }
            }
            // The step is one line, so the URI line is also checked, but it is only taken as
            // stream info if it contains BANDWIDTH.
            ++i
        }

        // Every path that returns gives true, so the caller treats only an empty list as failure.
        return Pair(true, results)
    }
}
