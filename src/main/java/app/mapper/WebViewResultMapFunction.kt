package app.mapper

import app.factory.WebViewResultMapper
import com.code.data.model.webview.WebViewResult
import com.code.domain.app.model.MediaFile
import io.reactivex.rxjava3.functions.Function

/** Maps each scraped result to a MediaFile ([kind] is kept for the callers' signature). */
class WebViewResultMapFunction(private val mapper: WebViewResultMapper, private val kind: Int) : Function<Any, MediaFile> {
    override fun apply(result: Any): MediaFile = WebViewResultMapper.toMediaFile(result as WebViewResult)
}
