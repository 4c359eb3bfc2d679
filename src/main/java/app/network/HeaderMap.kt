package app.network

import app.download.tasks.PinFetchTask
import app.playlist.ConfigDataStore
import com.code.data.model.pinterest.PinterestResponse
import com.code.domain.app.model.ContentSelector
import com.code.domain.app.model.MediaFile
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * Pinterest's load with its selector: follows a short link, fetches the pin by its id and maps it
 * through PinFetchTask (a carousel or story pin into one group file with its pages). The network
 * work runs on the IO threads.
 */
class HeaderMap(private val store: ConfigDataStore, private val url: String) : Function<ContentSelector, Publisher<MediaFile>> {
    override fun apply(selector: ContentSelector): Publisher<MediaFile> = Flowable.fromCallable {
        val pageUrl = app.download.tasks.DownloadTask(store, url, selector, 4).invoke() as String
        val pinId = ConfigDataStore.extractPinId(pageUrl, selector)
        val response = pinId?.takeIf { it.isNotEmpty() }?.let { store.fetchPin(it) } ?: PinterestResponse()
        PinFetchTask(store, pageUrl, selector, url, response, 1).invoke() as MediaFile
    }.subscribeOn(Schedulers.io())
}
