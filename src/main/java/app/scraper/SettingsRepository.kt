/*
 * Turns a page URL into a webview scraping stream. load picks a ContentSelector for the URL and
 * copies its decoded scripts, JSON lists and flags into a ContentParser. It then hands the parser,
 * store, URL, a result holder and a completion flag to a ScrapAction, which feeds a buffered
 * Flowable. Items are mapped through the store's WebViewResult mapper, delivered on the Android
 * main thread and retried under DataStoreHandler, and cancelling the subscription stops the
 * scraper through ScrapperCanceler.
 */
package app.scraper

import app.adapter.SubscribeAdapter
import app.codec.StringCodec
import config.AppConfigHolder
import app.network.NetworkException
import app.mapper.WebViewResultMapFunction
import app.network.NetworkUtils
import app.playlist.ScrapComponents
import app.playlist.ScrapAction
import app.playlist.ScrapperCanceler
import app.playlist.UrlErrorListToken
import app.playlist.WatchResourceListToken
import app.playlist.UrlConverterMapToken
import app.playlist.UrlConverterExtraMapToken
import io.reactivex.rxjava3.core.Flowable as ReactiveStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import functions.DataStoreHandler
import app.source.ContentSource

import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.code.domain.app.model.ContentSelector
import com.google.android.gms.internal.play_billing.z_2

import io.reactivex.rxjava3.internal.operators.observable.h_2

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class SettingsRepository(val dataStore: ScrapComponents) : ContentSource {

    override fun load(pageUrl: String): ReactiveStream<*> {
        val store = dataStore
        val appConfig = AppConfigHolder.config

        val service = store.resolveService(pageUrl)
        // If this lookup returns null, a fallback selector is built from the resolved service's
        // default webview script and watch resources, with ads off and useUAPC on.
        val selector = z_2.p(store.context, appConfig, pageUrl) ?: (ContentSelector().apply {
            parser = ""
            ws = service.defaultWebviewScript()
            wsjn = ""
            wr = service.defaultWatchResources()
            allowAds = false
            useUAPC = true
        })

        val contentService = store.resolveService(pageUrl)
        val contentParser = ContentParser()
        contentParser.script = StringCodec.decode(selector.parser, null, null)
        // A selector whose ws is empty, including one returned by the lookup, still gets the
        // service's default webview script.
        contentParser.webviewScript = StringCodec.decode(selector.ws.ifEmpty { contentService.defaultWebviewScript() }, null, null)
        contentParser.webViewScriptJson = StringCodec.decode(selector.wsjn ?: "", null, null)
        contentParser.blacklistFiles = selector.bl
        contentParser.blacklistJsonFiles = selector.bljn
        // Each JSON field is decoded first and then deserialized with its type token, and a null
        // result becomes an empty list or map, so the parser never carries null collections; a
        // null cvEx skips decoding entirely.
        contentParser.urlErrors = store.dataUtils.deserialize(StringCodec.decode(selector.erls, null, null), UrlErrorListToken().getType()) ?: ArrayList()
        contentParser.watchResources = store.dataUtils.deserialize(StringCodec.decode(selector.wr, null, null), WatchResourceListToken().getType()) ?: ArrayList()
        contentParser.urlConverter = store.dataUtils.deserialize(StringCodec.decode(selector.cv, null, null), UrlConverterMapToken().getType()) ?: HashMap()
        contentParser.urlConverterExtra = selector.cvEx?.let { store.dataUtils.deserialize(StringCodec.decode(it, null, null), UrlConverterExtraMapToken().getType()) } ?: HashMap()
        contentParser.useWSPageEvent = selector.useWSPE
        contentParser.useWSJNPageEvent = selector.useWSJNPE
        // Selector values left null fall back here and below: page events cv and pf, and delays of
        // 3000 and 500.
        contentParser.useWSJNPageEvents = selector.jnpes ?: listOf("cv", "pf")
        contentParser.useUAPC = selector.useUAPC
        contentParser.allowAds = selector.allowAds
        contentParser.wsDelay = selector.wsDla ?: 3000L
        contentParser.wsjnDelay = selector.wsjnDla ?: 500L
        contentParser.vidato = selector.vidato

        val context = store.context
        // This check throws out of load itself, before any stream exists, so the caller gets an
        // exception rather than an onError signal.
        if (!NetworkUtils.isNetworkConnected(context)) {
            throw NetworkException("Network is not connected")
        }

        h_2.k()
        val resolveService = contentParser
        val webViewScrapper = WebViewScrapper(resolveService.watchResources)

        val completedFlag = AtomicBoolean()
        completedFlag.set(false)

        val cleaner = ScrapperCanceler(webViewScrapper, 1)

        // An optional pattern pulls a post id from the URL through its first group; for example,
        // the pattern post/(\d+) on a URL ending in post/42 gives 42, while no pattern or no match
        // leaves the id null.
        val requirePostId = selector.pat?.patPostId
        var contentPostId: String? = null
        if (requirePostId != null) {
            val patternMatcher = Regex(requirePostId)
            val result = patternMatcher.find(pageUrl)
            if (result != null) {
                // In Kotlin regex group index 1
                val rePostId = result.groups[1]
                contentPostId = rePostId?.value
            }
        }

        val scrapResultHolder = Ref.ObjectRef<WebViewResult?>()
        // A non-empty id seeds the shared holder with a WebViewResult carrying that id before
        // ScrapAction receives it; otherwise the holder starts as null.
        if (!contentPostId.isNullOrEmpty()) {
            val holder = WebViewResult()
            holder.id = contentPostId
            scrapResultHolder.element = holder
        } else {
            scrapResultHolder.element = null
        }

        // The flag, holder, scraper and parser are created once per load call, so a resubscription
        // triggered by retryWhen reuses the same instances.
        val source = ScrapAction(webViewScrapper, store, pageUrl, resolveService, scrapResultHolder, selector, completedFlag)

        // BUFFER keeps every emitted item until downstream requests it, without dropping any.
        val backpressureDropped = ReactiveStream.create(SubscribeAdapter(source, 2), BackpressureStrategy.BUFFER)
        val mappedResult = backpressureDropped.map(WebViewResultMapFunction(store.webViewResultMapper, 20))

        val doOnCancel = mappedResult.doOnCancel(cleaner)

        // Mapping and cancellation handling sit upstream of observeOn; only delivery to the
        // subscriber moves to the main thread.
        val mainThreadObservable = doOnCancel.observeOn(AndroidSchedulers.mainThread())
        val storeResourceCallback = mainThreadObservable.retryWhen(DataStoreHandler(store, 17))

        return storeResourceCallback
    }
}
