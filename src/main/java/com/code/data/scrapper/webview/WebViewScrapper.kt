/*
 * Runs a parser's JavaScript against a web page inside an Android WebView and hands each value the
 * script reports to a callback. The Flowable `scrap` first downloads the HTML on an IO thread,
 * using OkHttp and falling back to HttpURLConnection. On the main thread it then starts a fresh
 * scrapper that injects the script before `</head>` and loads that HTML under the page's final
 * URL. Page callbacks in `BrowserWebViewClient` run the script again, and matching loaded
 * resources are also reported. Every value goes through `DATAPARSER.onResult` to `onParserResult`
 * and then to `onResult`, which delivers it on one executor thread with a done flag. When done is
 * true, `cancel` clears the callback and the flags and tears down the WebView.
 */
package com.code.data.scrapper.webview

import app.action.ActionRunnable
import compat.WebViewApi26
import okhttp3.Request.Builder as RequestBuilder
import androidx.datastore.preferences.protobuf.K_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.code.data.scrapper.ContentParser
import com.code.app.R
import com.code.data.scrapper.adblock.AdBlockWebViewClient
import com.code.data.scrapper.adblock.AdBlocker
import com.code.data.scrapper.adblock.PageEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.internal.operators.observable.h_2
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okio.buffer
import okio.sink
import okio.source
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import extractor.ExtractorDataException
import fetcher.FetchFailedException

/**
 * `watchResourcePatterns` lists the resource URL patterns whose loads are reported as results, and
 * a non-empty list delays completion. `instanceId` defaults to the next value of `globalId`, so
 * each default-built scrapper gets its own number.
 */
class WebViewScrapper(
    private val watchResourcePatterns: MutableList<String> = ArrayList(),
    private val instanceId: Int = globalId++
) {
    // One thread: results reach the callback in order, and none after the one that is done. It
    // ends after three idle seconds, so a finished scrapper holds no thread.
    private val eventExecutor = ThreadPoolExecutor(1, 1, 3, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) }
    /**
     * The WebView and a Handler on the looper of the thread that created it; teardown is posted
     * through that handler, because a WebView must be used on its own thread.
     */
    private var webView: WebView? = null
    private var webViewHandler: Handler? = null
    /**
     * The callback receives (value, final URL, event name, done). Setting it to null stops every
     * later delivery.
     */
    @Volatile private var resultCallback: ((String, String, String?, Boolean) -> Unit)? = null
    /**
     * `isFinishing` becomes true once a FINISHED_LOAD result arrives. `hasPreFinishedData` becomes
     * true once any result arrives whose event is not FINISHED_LOAD, including one with a null
     * event. `cancel` resets both.
     */
    @Volatile private var isFinishing = false
    @Volatile private var hasPreFinishedData = false
    /**
     * Holds the watched resource URLs already reported, so each URL is delivered once; `cancel`
     * does not clear it.
     */
    private val matchResources = LinkedBlockingQueue<String>()
    /**
     * Starts as the requested URL, then is replaced by the redirect target after download and by
     * each committed or finished page URL; every callback receives its current value.
     */
    var finalUrl: String = ""

    /**
     * Destroys any earlier WebView first, so a scrapper holds at most one. Parsers with `useUAPC`
     * get the desktop user agent string; others get the mobile one, filled with the OS release,
     * model and build display.
     */
    private fun createWebView(context: Context, parser: ContentParser, preferJsonData: Boolean) {
        destroyWebView()
        val selectedAgentString = if(parser.useUAPC)
            context.getString(R.string.user_agent_string_pc)
        else context.getString(R.string.user_agent_string, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY)
        
        webView = WebView(context).also {
            // Stays null when the calling thread has no looper, and then destroyWebView has
            // nowhere to post the teardown.
            webViewHandler = Looper.myLooper()?.let { loop->
                Handler(loop)
            }
            with(it.settings){
                allowFileAccess = true
                javaScriptEnabled = true
                domStorageEnabled = true
                // The desktop mode also lays the page out in a wide viewport, zoomed out to fit.
                useWideViewPort = parser.useUAPC
                // overview zoom
                loadWithOverviewMode = parser.useUAPC
                if(parser.useUAPC) {
                    it.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
                    it.isScrollbarFadingEnabled = false
                }
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT

                // A null `vidato` leaves the WebView's default gesture rule for media playback.
                parser.vidato?.let { vidato ->
                    mediaPlaybackRequiresUserGesture = !vidato
                }
                // With multiple windows and automatic window opening off, pages cannot open
                // pop-ups.
                setSupportMultipleWindows(false)
                javaScriptCanOpenWindowsAutomatically = false
                userAgentString = selectedAgentString
            }
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WebViewApi26.applyApi26Settings(it)
            }
            // Exposes `DataParserScriptInterface.onResult` to page JavaScript under this name;
            // `releaseWebView` removes the same name.
            it.addJavascriptInterface(
                DataParserScriptInterface(),
                "DATAPARSER"
            )
            // The client gets the parser and the JSON preference, so page events run the matching
            // script with the matching delay.
            it.webViewClient = BrowserWebViewClient(parser, preferJsonData)
            it.webChromeClient = BrowserWebChromeClient(context)
        }
    }

    /**
     * Posts the teardown of the current WebView and then drops both references. If anything in the
     * block throws, the fields keep their values.
     */
    private fun destroyWebView() {
        try {
            h_2.k(*emptyArray<Any?>())
            webView?.let { webView ->
                webViewHandler?.post(ActionRunnable(webView, 27))
            }
            webView = null
            webViewHandler = null
        }catch (th: Throwable){
            h_2.l()
        }
    }

    private fun getReferer(url: String): String {
        return Uri.parse(url).let { reqUrl ->
            val builder = Uri.Builder()
                .scheme(reqUrl.scheme)
                .authority(reqUrl.authority)
            builder.build().toString()
        }
    }

    /**
     * Performs a blocking GET with the given user agent and no-cache. It returns (HTML, URL after
     * redirects), which is read from the response's request. A null body throws
     * FetchFailedException, and network errors propagate from `execute`.
     */
    private fun okhttpDownloadWebPage(okHttpClient: OkHttpClient, url: String, userAgent: String): Pair<String, String> {
        h_2.k(*emptyArray<Any?>())
        val reqBuilder = RequestBuilder()
        reqBuilder.url(url)

        reqBuilder.header("user-agent", userAgent)
        reqBuilder.header("Cache-Control", "no-cache")
        reqBuilder.method("GET", null)

        val response = okHttpClient.newCall(reqBuilder.build()).execute()
        val finalUrl = response.request.url.toString()
        val htmlData = response.body?.string()
            ?: throw FetchFailedException("Could not download web page $url")
        response.close()
        h_2.k()
        return Pair(htmlData, finalUrl)
    }

    /**
     * Fallback download that follows redirects and reads the whole body into memory, decoded as
     * UTF-8 whatever charset the server sends. It returns (HTML, final URL), using the requested
     * URL when the connection reports none.
     */
    private fun okioDownloadPage(url: String, userAgent: String): Pair<String, String> {
        h_2.k(*emptyArray<Any?>())
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = true
        connection.setRequestProperty("User-Agent", userAgent)
        connection.connect()
        val input = connection.inputStream
        // After the redirects were followed, the connection's URL is the final one.
        val finalUrl = connection.url?.toString()
        input?.source()
            ?.use { source ->
                ByteArrayOutputStream().use { bytesStream ->
                    // closing the sink flushes the last buffered segment into the stream
                    bytesStream.sink().buffer()
                        .use { bufferedSink ->
                            bufferedSink.writeAll(source)
                        }

                    val htmlData = bytesStream.toString("UTF-8")
                    connection.disconnect()

                    h_2.k()
                    return Pair(htmlData, finalUrl ?: url)
                }
            }

        // Reached only when the connection gives no input stream.
        throw FetchFailedException("Could not download web page $url")
    }

    /**
     * Loads the live URL straight into a new WebView, using the plain script and no injected
     * onload run. It must be called on a looper thread, because the WebView and its handler are
     * bound to the calling thread.
     */
    fun scrap(
        ctx: Context,
        pageUrl: String,
        parser: ContentParser,
        resultCallback: (String, String, String?, Boolean) -> Unit
    ) {
        h_2.k(*emptyArray<Any?>())
        finalUrl = pageUrl
        this.resultCallback = resultCallback
        createWebView(ctx, parser, false)
        webView?.loadUrl(pageUrl)
    }

    /**
     * Emits (result, final URL) pairs for the page. The download runs on the IO scheduler, and the
     * WebView run happens on the main thread. The stream completes once a result marked done
     * arrives after some data was found. It fails if the download fails or no data was found.
     */
    fun scrap(
        context: Context,
        okHttpClient: OkHttpClient,
        pageUrl: String,
        contentParser: ContentParser,
        preferJsonData: Boolean
    ): Flowable<Pair<String, String>> {
        h_2.k(*emptyArray<Any?>())
        val userAgent =
            if(contentParser.useUAPC)
                context.getString(R.string.user_agent_string_pc)
            else context.getString(R.string.user_agent_string, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY)

        return Flowable.create(FlowableOnSubscribe<Pair<String, String>> { emitter ->
            if (!emitter.isCancelled) {
                try {
                    // Any OkHttp failure, including a null body, triggers the HttpURLConnection
                    // retry. A failure there goes to onError.
                    val preScrappedPage = try {
                        okhttpDownloadWebPage(okHttpClient, pageUrl, userAgent)
                    } catch (th: Throwable) {
                        okioDownloadPage(pageUrl, userAgent)
                    }
                    // An empty final URL leaves the earlier `finalUrl` in place.
                    if(preScrappedPage.second.isNotEmpty()) {
                        finalUrl = preScrappedPage.second
                    }
                    h_2.k(*emptyArray<Any?>())
                    if (!emitter.isCancelled) {
                        with(emitter) {
                            onNext(preScrappedPage)
                            onComplete()
                        }
                    }
                }catch (e: Throwable){
                    h_2.l()
                    if (!emitter.isCancelled) {
                        try {
                            emitter.onError(e)
                        } catch (th: OnErrorNotImplementedException) {
                            h_2.l()
                        } catch (th2: Throwable) {
                            h_2.l()
                        }
                    }
                }
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .flatMap { (html, fn) ->
                var foundData = false
                // Subscribing on the main thread makes the inner WebView get created and loaded
                // there.
                Flowable.create(FlowableOnSubscribe<Pair<String, String>> { emitter ->
                    if (!emitter.isCancelled) {
                        // A separate scrapper with the same watch patterns but its own flags and
                        // WebView. Disposing the subscription cancels it, which stops callbacks
                        // and tears the WebView down.
                        val inner = WebViewScrapper(watchResourcePatterns)
                        emitter.setCancellable { inner.cancel() }
                        inner
                            .scrap(context, fn, contentParser, html, preferJsonData
                            ) { res, _, _, done ->
                                // "[]" is what a null or HTML result becomes: no data.
                                if (res.isNotEmpty() && res != "[]" && !emitter.isCancelled) {
                                    // Marks that at least one real result was emitted, so the done
                                    // result ends the stream normally.
                                    foundData = true
                                    if (!emitter.isCancelled) {
                                        emitter.onNext(Pair(res, fn))
                                    }
                                }
                                // Example: the only results are "[]" and then a done
                                // FINISHED_LOAD. `foundData` stays false, so the stream fails with
                                // ExtractorDataException.
                                if (done && !emitter.isCancelled) {
                                    if (foundData) {
                                        emitter.onComplete()
                                    } else
                                        try {
                                            emitter.onError(
                                                ExtractorDataException("WebViewScraper $instanceId could not find json data")
                                            )
                                        } catch (th: Throwable) {
                                            emitter.onError(th)
                                        }
                                }
                            }
                    }
                }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread())
            }
    }

    /**
     * Injects a window.onload script into the given HTML and loads it with `pageUrl` as base.
     * After load, the script is called once with the event name 'DOM_LOADED'. The script is the
     * JSON variant when `preferJsonData` is true. Page events from the client then run scripts
     * again.
     */
    fun scrap(
        ctx: Context,
        pageUrl: String,
        parser: ContentParser,
        html: String,
        preferJsonData: Boolean,
        resultCallback: (String, String, String?, Boolean) -> Unit
    ) {
        h_2.k(*emptyArray<Any?>())
        finalUrl = pageUrl
        this.resultCallback = resultCallback

        createWebView(ctx, parser, preferJsonData)

        // Every "</head>" gets the script tag put in front of it. Markup without "</head>" gets no
        // onload script and relies on the page events alone.
        val htmlData =
            html.replace(
                "</head>",
                "<script type='text/javascript'>window.onload = function(){(function(nativeData,parser){parser(nativeData);})('DOM_LOADED', " +
                        "${if (preferJsonData) parser.webViewScriptJson else parser.webviewScript});};</script>" +
                        "</head>"
            )
        // Using the page URL as base lets relative links and resources in the downloaded HTML
        // resolve against the real site.
        webView?.loadDataWithBaseURL(finalUrl,
                htmlData, "text/html", "UTF-8", null)

    }

    /**
     * JavaScript calls land on a WebView binder thread, not the main thread, which is one reason
     * delivery is moved onto `eventExecutor`.
     */
    inner class DataParserScriptInterface {
        @JavascriptInterface
        fun onResult(value: String?, eventName: String?) {
            onParserResult(value, eventName)
        }
    }

    /**
     * Turns a null value, or one containing "<html" (case-sensitive), into "[]". Example: a script
     * that returns `document.documentElement.outerHTML` produces "[]" instead of markup.
     */
    private fun onParserResult(value: String?, eventName: String?){
        if(value != null) {
            if(value.contains("<html", false)) {
                h_2.k(*emptyArray<Any?>())
                onResult("[]", eventName, resultCallback)
            }else {
                h_2.k(*emptyArray<Any?>())
                onResult(value, eventName, resultCallback)
            }
        }else {
            h_2.k(*emptyArray<Any?>())
            onResult("[]", eventName, resultCallback)
        }
    }

    /**
     * Queues the value on the single event thread. There the event name decides whether this is
     * the done result.
     */
    private fun onResult(
        value: String,
        eventName: String?,
        callback: ((String, String, String?, Boolean) -> Unit)?
    ) {
        eventExecutor.execute {
            // After cancel() (and so after the done result) nothing more is delivered.
            val callback = resultCallback ?: return@execute
            // A "_JNPE" event is the JSON script's run of the same page event.
            val pEvent = if(eventName != null) PageEvent.fromString(eventName.removeSuffix("_JNPE")) else null
            isFinishing = isFinishing || pEvent == PageEvent.FINISHED_LOAD
            hasPreFinishedData = hasPreFinishedData || pEvent != PageEvent.FINISHED_LOAD
            // Without watched resources nothing is awaited after the finished load.
            val done = isFinishing && (hasPreFinishedData || watchResourcePatterns.isEmpty())
            callback.invoke(value,
                finalUrl,
                eventName,
                done)
            // Cancelling here, after the done callback, drops every result still queued behind it.
            if(done) cancel()
        }
    }

    /**
     * Can be called from any thread. Nulling the callback stops later deliveries, resetting the
     * flags lets completion be judged afresh, and the WebView teardown goes through its own
     * handler.
     */
    fun cancel() {
        h_2.k(*emptyArray<Any?>())
        resultCallback = null
        isFinishing = false
        hasPreFinishedData = false
        destroyWebView()
    }

    /**
     * Keeps page scripts quiet and non-interactive: dialogs are dismissed, console output is
     * swallowed, and the video poster comes from an app drawable.
     */
    class BrowserWebChromeClient(private val context: Context): android.webkit.WebChromeClient() {
        /**
         * Cancelling the result dismisses the dialog as if the user declined: confirm gets false
         * and prompt gets null. Returning true marks the dialog as handled.
         */
        private fun blockAlert(result: JsResult): Boolean {
            result.cancel()
            return true
        }

        /**
         * Returning true marks each console message as handled, so the WebView does not log it.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return true
        }

        /**
         * Falls back to the platform poster if the drawable cannot be decoded.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return try {
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_play_circle_filled_black_24dp)
            }catch (th: Throwable) {
                h_2.l()
                super.getDefaultVideoPoster()
            }
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            return blockAlert(result) || super.onJsConfirm(view, url, message, result)
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            return blockAlert(result) || super.onJsConfirm(view, url, message, result)
        }

        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
            return blockAlert(result) || super.onJsPrompt(view, url, message, defaultValue, result)
        }

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            resultMsg.sendToTarget()
            return true
        }
    }

    /**
     * An inner class, so it can update the scrapper's `finalUrl` and `matchResources` and feed
     * `onParserResult`.
     */
    inner class BrowserWebViewClient(
        private val parser: ContentParser,
        private val preferJsonData: Boolean,
    ): AdBlockWebViewClient() {

        /**
         * The script text is a JavaScript function, called with the event name. Example: event
         * FINISHED_LOAD with script "function(e){...}" loads
         * "javascript:(function(nativeData,parser){parser(nativeData);})('FINISHED_LOAD',
         * function(e){...});".
         */
        private fun executeScript(view: WebView, eventName: String, script: String?) {
            try{
                view.loadUrl(
                    "javascript:(function(nativeData,parser){parser(nativeData);})" +
                            "('$eventName', ${script});"
                )
            }catch (th: Throwable){
                h_2.l()
            }
        }

        /**
         * The JSON delay applies only when JSON is preferred and a JSON script exists; otherwise
         * the plain delay applies. A null delay counts as 0.
         */
        private fun getDelay(parser: ContentParser, preferJsonData: Boolean)
        : Long {
            return (if(!preferJsonData || parser.webViewScriptJson.isNullOrEmpty()){
                parser.wsDelay
            }else{
                parser.wsjnDelay
            }) ?: 0
        }

        /**
         * Uses the same choice rule as getDelay. The non-empty check is what makes the `!!` hold.
         */
        private fun getScript(parser: ContentParser, preferJsonData: Boolean): String {
            return if(!preferJsonData || parser.webViewScriptJson.isNullOrEmpty()){
                parser.webviewScript
            }else{
                parser.webViewScriptJson!!
            }
        }

        /**
         * An empty script is reported as an error text result under the event name, without
         * running anything. Example: delay 1500 with useFast runs FINISHED_LOAD_FAST now and
         * FINISHED_LOAD 1.5 s later. JSON events pass useFast=false, so they only run delayed.
         */
        private fun handlePageLoaded(view: WebView, eventName: String, script: String?, delayTime: Long, useFast: Boolean = true) {
            if ((script.isNullOrEmpty())) {
                onParserResult("{result: 'Invalid parser script'}",
                    eventName)
            }else {
                if(delayTime > 0 && useFast)
                    executeScript(view, eventName.plus("_FAST"), script)
                if (delayTime > 0) {
                    // The delayed run uses the current thread's looper, or the main looper when
                    // the thread has none.
                    Handler(Looper.myLooper() ?: Looper.getMainLooper()).postDelayed({
                        executeScript(view, eventName, script)
                    }, delayTime)
                }else {
                    executeScript(view, eventName, script)
                }
            }
        }

        private fun isBlacklist(url: String?): Boolean {
            val fileName = URLUtil.guessFileName(url ?: "", null, null)
            val extension = if(fileName != null) {
                File(fileName).extension
            }else "x.x.x"

            return (if(preferJsonData) parser.blacklistJsonFiles
            else parser.blacklistFiles).indexOf(extension) != -1
        }

        /**
         * Hands the parser's `allowAds` flag to the ad-blocking base client.
         */
        override fun isAllowAds(): Boolean {
            return parser.allowAds
        }

        /**
         * The JSON script runs only when JSON page events are on and their list contains "cv". The
         * main script runs when page events are on, using the JSON preference.
         */
        override fun onPageCommitVisible(view: WebView, url: String) {
            finalUrl = url

            if(parser.useWSJNPageEvent){
                if(parser.useWSJNPageEvents?.contains("cv") == true) {
                    handlePageLoaded(view, "COMMIT_VISIBLE_JNPE",
                        getScript(parser, true),
                        getDelay(parser, true),
                        false)
                }
            }
            if (parser.useWSPageEvent) {
                handlePageLoaded(view, "COMMIT_VISIBLE",
                    getScript(parser, preferJsonData),
                    getDelay(parser, preferJsonData))
            }
        }

        /**
         * `called` records whether any script was started. If none was, an empty FINISHED_LOAD
         * result is reported, so `isFinishing` still gets set and the scrapper can complete.
         */
        override fun onPageFinished(view: WebView, url: String) {
            finalUrl = url
            var called = false
            if(parser.useWSJNPageEvent){
                if(parser.useWSJNPageEvents?.contains("pf") == true) {
                    called = true
                    // This event name ends in "_JNPE", so `onResult` treats it as FINISHED_LOAD
                    // and it can finish the scrapper.
                    handlePageLoaded(view, "FINISHED_LOAD_JNPE",
                        getScript(parser, true),
                        getDelay(parser, true),
                        false)
                }
            }
            if (parser.useWSPageEvent) {
                called = true
                handlePageLoaded(view, "FINISHED_LOAD",
                    getScript(parser, preferJsonData),
                    getDelay(parser, preferJsonData))
            }
            if(!called) onParserResult("", "FINISHED_LOAD")
        }

        /**
         * Returning true tells the system the lost renderer was handled, so the app process is not
         * killed. The dead WebView is destroyed.
         */
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            view?.destroy()
            return true
        }

        /**
         * A blacklisted navigation returns true, so the WebView stays on the current page.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return isBlacklist(url) || super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return isBlacklist(request.url.toString()) || super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * A blacklisted resource gets an empty response from AdBlocker instead of a network load.
         */
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return if (!isBlacklist(url)) {
                super.shouldInterceptRequest(view, url)
            } else {
                AdBlocker.createEmptyResource()
            }
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            return if (!isBlacklist(request.url.toString()))
                super.shouldInterceptRequest(view, request)
            else AdBlocker.createEmptyResource()
        }

        /**
         * Reports each loaded URL that a watch pattern accepts, checked through K_2.x, once as a
         * LOAD_RESOURCE result. Such a result also sets `hasPreFinishedData`, which can complete a
         * waiting scrapper.
         */
        override fun onLoadResource(view: WebView?, url: String?) {
            url?.let {
                with(this@WebViewScrapper) {
                    if (watchResourcePatterns.isNotEmpty()) {
                        h_2.k(*emptyArray<Any?>())
                        if (watchResourcePatterns.any { pattern -> K_2.x(pattern, url) }) {
                            h_2.k(*emptyArray<Any?>())
                            if (!matchResources.contains(url)) {
                                matchResources.add(url)
                                onParserResult(url, "LOAD_RESOURCE")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Counter for default instance ids; the first scrapper built without an id gets 1000.
         */
        private var globalId = 1000

        /**
         * Stops loading, removes the DATAPARSER bridge and destroys the WebView. Call it on the
         * WebView's thread.
         */
        @JvmStatic
        fun releaseWebView(webView: WebView) {
            webView.stopLoading()
            webView.removeJavascriptInterface("DATAPARSER")
            webView.destroy()
        }
    }
}
