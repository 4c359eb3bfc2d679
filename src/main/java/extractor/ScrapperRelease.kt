package extractor

import com.code.data.scrapper.webview.WebViewScrapper
import io.reactivex.rxjava3.functions.Action
import kotlin.jvm.internal.Ref

/** Runs when a scrape stream ends (doFinally): cancels the scraper held in [ref], if one was made. */
class ScrapperRelease(private val ref: Ref.ObjectRef<*>, private val kind: Int) : Action {
    override fun run() {
        (ref.element as? WebViewScrapper)?.cancel()
    }
}
