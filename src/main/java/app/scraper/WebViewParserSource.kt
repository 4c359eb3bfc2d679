/*
 * Runs a WebView scrape of one URL as a Flowable, using a ContentParser built from the webview
 * selector. The selector comes from AppConfigHolder when set, and otherwise from a local default
 * with empty scripts, ads off and useUAPC on. Flowable.create with a buffering strategy drives
 * ScrapeBillingAction, and each result is cast to WebViewResult and mapped by MediaFileMapper.
 * Cancelling runs ScrapperCanceler on the same scrapper, and DataStoreHandler decides on retries.
 */
package app.scraper

import app.playlist.Repository
import app.playlist.MediaFileMapper
import app.playlist.UrlConverterTypeToken2
import app.playlist.WatchResourcesTypeToken
import app.playlist.ScrapeBillingAction
import app.playlist.ScrapperCanceler

import app.codec.StringCodec as ScriptDecoder

import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.code.domain.app.model.ContentSelector

import config.AppConfigHolder

import functions.DataStoreHandler

import app.source.ContentSource

import com.code.data.model.webview.WebViewResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

import java.util.ArrayList
import java.util.HashMap

import app.adapter.SubscribeAdapter

import kotlin.jvm.internal.Ref

internal class WebViewParserSource(private val dataStore: Repository) : ContentSource {
    override fun load(url: String): Flowable<*> {
        val db = dataStore
        // Only a null tws takes the default; a configured selector is used with all of its fields.
        val webview = AppConfigHolder.instance.tws ?: ContentSelector().apply {
            parser = ""
            ws = ""
            wr = "9T/g4v26hKGTdJHzqjlAJg=="
            cv = ""
            allowAds = false
            useUAPC = true
        }
        val contentParser = ContentParser().apply {
            script = ScriptDecoder.decode(webview.parser, null, null)
            webviewScript = ScriptDecoder.decode(webview.ws, null, null)
            val wr = ScriptDecoder.decode(webview.wr, null, null)
            watchResources = db.dataUtils.deserialize(wr, WatchResourcesTypeToken().type) ?: ArrayList()
            val cvText = ScriptDecoder.decode(webview.cv, null, null)
            urlConverter = db.dataUtils.deserialize(cvText, UrlConverterTypeToken2().type) ?: HashMap()
            useUAPC = webview.useUAPC
            allowAds = webview.allowAds
            wsDelay = webview.wsDla
            wsjnDelay = webview.wsjnDla
            vidato = webview.vidato
        }
        // The same scrapper instance goes into ScrapeBillingAction and into the cancel hook, so
        // cancelling reaches the scrape that is running.
        val webViewScrapper = WebViewScrapper(
            contentParser.watchResources
        )
        // A new BooleanRef is made on each load call, so this flag is never shared between
        // separate loads.
        val webViewScrapperObservable = ScrapeBillingAction(
            db, webViewScrapper, url, contentParser,
            Ref.BooleanRef(),
            2
        )
        // BUFFER keeps every result until downstream requests it. retryWhen resubscribes the whole
        // chain, so a retry runs create again with the scrapper and ScrapeBillingAction built in
        // this call.
        return Flowable.create(SubscribeAdapter(webViewScrapperObservable, 2), BackpressureStrategy.BUFFER)
            .cast(WebViewResult::class.java)
            .map(MediaFileMapper(db, contentParser))
            .doOnCancel(ScrapperCanceler(webViewScrapper, 3))
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(DataStoreHandler(db, 18))
    }
}
