package app.playlist

import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.code.domain.app.model.ContentSelector
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The emitter body of the generic scrape: loads [url] in the scrapper and reports what the page
 * script finds through a (result, error, done) callback. A post id known from the URL is given to
 * results that have none; [completed] is set once the scrape is done.
 */
class ScrapAction(
    private val scrapper: WebViewScrapper,
    private val store: ScrapComponents,
    private val url: String,
    private val parser: ContentParser,
    private val holder: Ref.ObjectRef<WebViewResult?>,
    private val selector: ContentSelector,
    private val completed: AtomicBoolean
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val emitter = p1 as Function3<Any?, Any?, Any?, Unit>
        val postId = holder.element?.id
        val callback: (WebViewResult?, Throwable?, Boolean) -> Unit = { result, error, done ->
            if (result != null && result.id.isEmpty() && !postId.isNullOrEmpty()) result.id = postId
            if (done) completed.set(true)
            emitter.invoke(result, error, done)
        }
        scrapper.scrap(store.context, url, parser, MediaUrlResolver(Ref.BooleanRef(), callback, store))
        return Unit
    }
}
