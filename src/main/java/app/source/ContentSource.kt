package app.source

import io.reactivex.rxjava3.core.Flowable

/** A site's source: loads a page URL into a stream of media files. */
interface ContentSource {
    fun load(url: String): Flowable<*>
}
