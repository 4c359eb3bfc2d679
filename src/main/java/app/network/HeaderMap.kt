package app.network

import app.playlist.ConfigDataStore
import com.code.domain.app.model.ContentSelector
import com.code.domain.app.model.MediaFile
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * Pinterest's load with its selector: follows a short link, takes the pin id, fetches the pin and
 * maps it. The network work runs on the IO threads.
 */
class HeaderMap(private val store: ConfigDataStore, private val url: String) : Function<ContentSelector, Publisher<MediaFile>> {
    override fun apply(selector: ContentSelector): Publisher<MediaFile> = Flowable.fromCallable {
        val pageUrl = app.download.tasks.DownloadTask(store, url, selector, 4).invoke() as String
        val pinId = ConfigDataStore.extractPinId(pageUrl, selector)
        if (pinId.isNullOrEmpty()) throw IllegalArgumentException("Could not get Pin id $url -> $pageUrl")
        val pin = store.fetchPin(pinId) ?: throw IllegalStateException("Pinterest has no pin $pinId")
        store.mediaMapper.mapPin(pin)
    }.subscribeOn(Schedulers.io())
}
