/*
 * Starts a WebView scrape of one URL and passes each (result, error, done) report to the emitter.
 * Before it forwards a report, it keeps any non-null result in the shared holder, and on done it
 * sets the ready flag, so the caller can read both later.
 */
package app.playlist

import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/** The emitter body of Instagram's WebView scrape (signed in): like ScrapAction, without a post id. */
class InstagramScrapeTask(
    private val scrapper: WebViewScrapper,
    private val store: InstagramDataStore,
    private val url: String,
    private val parser: ContentParser,
    private val holder: Ref.ObjectRef<WebViewResult?>,
    private val ready: AtomicBoolean
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The emitter arrives untyped; this cast fails unless it is a three-argument function.
        val emitter = p1 as Function3<Any?, Any?, Any?, Unit>
        val callback: (WebViewResult?, Throwable?, Boolean) -> Unit = { result, error, done ->
            if (result != null) holder.element = result
            if (done) ready.set(true)
            emitter.invoke(result, error, done)
        }
        // The resolver wraps the callback and gets a fresh BooleanRef on each call.
        scrapper.scrap(store.context, url, parser, MediaUrlResolver(Ref.BooleanRef(), callback, store))
        return Unit
    }
}
