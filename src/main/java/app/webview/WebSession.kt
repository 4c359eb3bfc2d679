package app.webview

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** The loads (and so the scraper WebViews) that an interactor has running. */
class WebSession {
    private val running = CompositeDisposable()

    fun add(handle: Disposable?) {
        if (handle != null) running.add(handle)
    }

    /** Stops one load; its WebView is cancelled with it. */
    fun release(handle: Disposable?) {
        if (handle != null) running.remove(handle)
    }

    /** Stops every load. */
    fun clear() = running.clear()

    fun size(): Int = running.size()
}
