/*
 * Turns a page URL into a stream of media files. A ContentParser is built from the config's fbs
 * selector, ScrapeBillingAction kind 0 drives a WebView scrapper, and MediaFileMapper maps each
 * WebViewResult. Cancelling the stream cancels the scrapper, results arrive on the main thread,
 * and DataStoreHandler decides whether errors are retried.
 */
package app.scraper

import app.adapter.SubscribeAdapter
import app.codec.StringCodec
import app.playlist.Api
import app.playlist.MediaFileMapper
import app.playlist.ScrapeBillingAction
import app.playlist.ScrapperCanceler
import app.playlist.UrlConverterMapTypeToken
import app.playlist.WatchResourceListTypeToken
import app.source.ContentSource
import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.code.domain.app.model.ContentSelector
import config.AppConfigHolder
import functions.DataStoreHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import kotlin.jvm.internal.Ref

/**
 * Facebook: scrapes the page in a WebView with the fbs selector; the page script's results
 * (a bare URL or a JSON list) become media files with the selector's URL converters applied.
 */
class SettingsSource(private val api: Api) : ContentSource {

    override fun load(url: String): Flowable<*> {
        // A missing fbs selector falls back to an empty ContentSelector rather than failing.
        val selector = AppConfigHolder.config.fbs ?: ContentSelector()
        val parser = ContentParser().apply {
            script = StringCodec.decode(selector.parser, null, null)
            webviewScript = StringCodec.decode(selector.ws, null, null)
            // A null from deserialize becomes an empty list or map, so the scrape still runs
            // without watched resources or converters.
            watchResources = api.dataUtils.deserialize(StringCodec.decode(selector.wr, null, null), WatchResourceListTypeToken().type) ?: ArrayList()
            urlConverter = api.dataUtils.deserialize(StringCodec.decode(selector.cv, null, null), UrlConverterMapTypeToken().type) ?: HashMap()
            useUAPC = selector.useUAPC
            allowAds = selector.allowAds
            wsDelay = selector.wsDla
            wsjnDelay = selector.wsjnDla
            vidato = selector.vidato
        }
        // The scrapper is given the parser's own watch list, so both use the same resources.
        val scrapper = WebViewScrapper(parser.watchResources)
        val scrape = ScrapeBillingAction(api, scrapper, url, parser, Ref.BooleanRef(), 0)
        // SubscribeAdapter kind 2 runs the scrape as the emitter body, and BUFFER holds every
        // result until downstream requests it. Because retryWhen sits last, a retry resubscribes
        // the whole chain and starts a new scrape with the same parser and scrapper.
        return Flowable.create(SubscribeAdapter(scrape, 2), BackpressureStrategy.BUFFER)
            .cast(WebViewResult::class.java)
            .map(MediaFileMapper(api, parser))
            .doOnCancel(ScrapperCanceler(scrapper, 0))
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(DataStoreHandler(api, 18))
    }
}
