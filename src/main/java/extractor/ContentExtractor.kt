package extractor

import android.content.Context
import app.playlist.ResultListTypeToken
import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.code.data.utils.DataUtils
import com.code.domain.app.model.ContentSelector
import com.code.domain.app.model.MediaFile
import app.factory.WebViewResultMapper
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.OkHttpClient

/**
 * Loads a site's page and runs its content parser on it: the page id comes from the selector's
 * post-id pattern, and the scraper's JSON output becomes media files.
 */
class ContentExtractor(@JvmField val appContext: Context, @JvmField val httpClient: OkHttpClient) {

    companion object {
        /** The post id in [url] by the selector's patPostId (its first group, else the whole match); null when none. */
        @JvmStatic
        fun extractId(url: String, selector: ContentSelector): String? {
            val pattern = selector.pat?.patPostId
            if (pattern.isNullOrEmpty()) return null
            val match = Regex(pattern).find(url) ?: return null
            return match.groupValues.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: match.value
        }

        /** The scraper's JSON (a result list) as media files. */
        @JvmStatic
        fun toMediaFiles(json: String): List<MediaFile> {
            val items = DataUtils.deserialize<List<WebViewResult>>(json, ResultListTypeToken().type) ?: emptyList()
            return items.filter { !it.url.isNullOrEmpty() }.map { WebViewResultMapper.toMediaFile(it) }
        }

        /** Loads [url] in a WebView and parses it there (with the JSON script when [preferJson]). */
        @JvmStatic
        fun load(extractor: ContentExtractor, url: String, selector: ContentSelector, parser: ContentParser, preferJson: Boolean): Flowable<Any> {
            return Flowable.create<Any>({ emitter ->
                val scrapper = WebViewScrapper(parser.watchResources)
                emitter.setCancellable { scrapper.cancel() }
                var found = false
                scrapper.scrap(extractor.appContext, url, parser) { res, _, _, done ->
                    if (emitter.isCancelled) return@scrap
                    for (file in toMediaFiles(res)) {
                        found = true
                        emitter.onNext(file)
                    }
                    if (done) {
                        if (found) emitter.onComplete() else emitter.onError(ExtractorException("No media found at $url"))
                    }
                }
            }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread())
        }

        /** Fetches [url] over HTTP and runs the parser on the fetched page (no page load in a WebView). */
        @JvmStatic
        fun loadHeadless(extractor: ContentExtractor, url: String, selector: ContentSelector, parser: ContentParser, preferJson: Boolean): Flowable<Any> {
            return WebViewScrapper(parser.watchResources)
                .scrap(extractor.appContext, extractor.httpClient, url, parser, preferJson)
                .concatMap { Flowable.fromIterable<Any>(toMediaFiles(it.first)) }
        }
    }
}
