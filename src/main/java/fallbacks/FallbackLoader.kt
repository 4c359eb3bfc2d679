package fallbacks

import com.code.data.scrapper.ContentParser
import com.code.domain.app.model.ContentSelector
import extractor.ContentExtractor
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/** When the JSON scrape fails, loads the page the plain way (kind 4: headless when the selector says dlHl). */
class FallbackLoader(
    private val selector: ContentSelector,
    private val extractor: ContentExtractor,
    private val url: String,
    private val parser: ContentParser,
    private val kind: Int
) : Function<Throwable, Publisher<Any>> {
    override fun apply(error: Throwable): Publisher<Any> =
        if (selector.dlHl) ContentExtractor.loadHeadless(extractor, url, selector, parser, false)
        else ContentExtractor.load(extractor, url, selector, parser, false)
}
