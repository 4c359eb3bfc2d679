/*
 * Builds a lazy content stream for a media-info URL: a DeferredAction made from the shared app
 * config and this repository's ConfigDataStore yields a ContentSelector, which HeaderMap
 * flat-maps, with the same store and the URL, into the emitted items. Nothing runs until
 * subscription, since fromCallable defers the action.
 */
package app.scraper

import app.action.DeferredAction
import config.AppConfigHolder
import app.network.HeaderMap
import app.playlist.ConfigDataStore
import io.reactivex.rxjava3.core.Flowable as ReactiveStream
import app.source.ContentSource
import com.code.domain.app.model.ContentSelector
import java.util.concurrent.Callable

class NetworkRepository(val dataStore: ConfigDataStore) : ContentSource {

    override fun load(mediaInfoUrl: String): ReactiveStream<*> {
        val scraperConfig: ConfigDataStore = dataStore
        val appConfig = AppConfigHolder.config
        val deferredAction: Callable<ContentSelector> = DeferredAction(5, appConfig, scraperConfig)
        val observable = ReactiveStream.fromCallable(deferredAction)

        return observable.flatMap(HeaderMap(scraperConfig, mediaInfoUrl))
    }
}
