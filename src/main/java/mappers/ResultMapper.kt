package mappers

import com.code.domain.app.model.MediaFile
import extractor.ContentExtractor
import io.reactivex.rxjava3.functions.Function

/** Kind 17: a scraped media file keeps its title's dots in parentTitle and shows them as spaces. */
class ResultMapper(private val extractor: ContentExtractor, private val kind: Int) : Function<Any, Any> {
    override fun apply(item: Any): Any {
        val file = item as MediaFile
        if (file.parentTitle.isNullOrEmpty()) file.parentTitle = file.title
        file.title = file.title.replace(".", " ")
        return file
    }
}
