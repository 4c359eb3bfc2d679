package app.playlist

import android.util.Patterns
import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.utils.DataUtils
import kotlin.jvm.internal.Ref
import logging.ErrorHandler

/**
 * The scrape callback of the watched-resource scrape (ScrapeBillingAction case 1), called with
 * (text, final URL, event, last). A bare URL (a media resource the page loaded) is resolved
 * through PlaylistRetryHandler.resolveVideo (an HLS master playlist into one child per variant);
 * a JSON list of the page script's results is handed on as it is, a master playlist among them
 * resolved too. Each result goes to [emitter] as (result, null, false); the last call closes the
 * stream with (null, error or null, true), the error when nothing was found.
 */
class WatchScrapeCallback(
    private val parser: ContentParser,
    private val source: DownloadContext,
    private val url: String,
    private val found: Ref.BooleanRef,
    private val emitter: (Any?, Any?, Any?) -> Unit
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(res: Any?, finalUrl: Any?, event: Any?, last: Any?) {
        val text = (res as String?)?.trim()
        if (!text.isNullOrEmpty()) {
            val bare = Patterns.WEB_URL.matcher(text).matches()
            val results = if (bare) listOf(WebViewResult().apply { this.url = text })
            else DataUtils.deserialize<List<WebViewResult>>(text, ResultListTypeToken().type).orEmpty()
            for (item in results) {
                val link = item.url
                if (link.isNullOrEmpty() || !Patterns.WEB_URL.matcher(link).matches()) continue
                try {
                    val result = if (bare || item.isMasterPlaylist) {
                        PlaylistRetryHandler.resolveVideo(source.context, link, item, parser, item.isMasterPlaylist)
                    } else item
                    // A resource that could not be read is left out; the others still count.
                    if (result.error != null) {
                        ErrorHandler.e(result.error!!)
                        continue
                    }
                    found.element = true
                    emitter(result, null, false)
                } catch (e: Throwable) {
                    ErrorHandler.e(e)
                }
            }
        }
        if (last == true) {
            emitter(null, if (found.element) null else IllegalStateException("Could not find media file at $url"), true)
        }
    }
}
