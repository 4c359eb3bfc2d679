package app.playlist

import android.app.Application
import android.content.Context
import app.executor.PostExecutionThread
import app.factory.WebViewResultMapper
import com.code.data.utils.DataUtils

/** The store of the generic WebView scrape (sites with no source of their own). */
class ScrapComponents(
    val application: Application,
    val postExecutionThread: PostExecutionThread,
    override val dataUtils: DataUtils,
    val webViewResultMapper: WebViewResultMapper
) : ScrapeContext {
    override val context: Context get() = application

    /** The defaults of the generic scrape for [url]'s site. */
    fun resolveService(url: String): GenericService = GenericService

    /** The generic scrape's built-in script and watched resources: both kept encoded by the app. */
    object GenericService {
        fun defaultWebviewScript(): String = ""
        fun defaultWatchResources(): String = ""
    }
}
