package app.playlist

import android.app.Application
import android.content.Context
import app.executor.PostExecutionThread
import app.factory.WebViewResultMapper
import com.code.data.utils.DataUtils
import mapper.StorageMapper
import store.CatalogStore

/** The store of the Instagram source: its API, its response mapper and the scrape helpers. */
class InstagramDataStore(
    val application: Application,
    val instagramApi: CatalogStore,
    val responseMapper: StorageMapper,
    val postExecutionThread: PostExecutionThread,
    val webViewResultMapper: WebViewResultMapper,
    override val dataUtils: DataUtils
) : ScrapeContext {
    override val context: Context get() = application
}
