package app.interactor

import android.content.Context
import app.executor.PostExecutionThread
import app.source.ContentSource
import app.threading.WorkScheduler
import app.webview.WebSession
import io.reactivex.rxjava3.core.Flowable

/**
 * Loads a link through the site's [repository] and hands the media files, or the error, to the
 * listener (the input dialog's presenter) on the post-execution thread.
 */
open class BaseInteractor(
    @JvmField val context: Context,
    @JvmField val scheduler: WorkScheduler,
    @JvmField val postExecutionThread: PostExecutionThread,
    @JvmField val repository: ContentSource
) {
    /** The running loads; InteractorRegistry releases one by its request's handle. */
    @JvmField
    val d = WebSession()

    @JvmField
    val pendingRequests = ArrayList<PendingRequest>()

    fun load(url: String, listener: ResultListener): PendingRequest {
        val request = PendingRequest(this, url, listener)
        synchronized(pendingRequests) { pendingRequests.add(request) }
        // A source that throws while building its stream (offline, bad link) ends as an error.
        val stream: Flowable<*> = try {
            repository.load(url)
        } catch (e: Throwable) {
            Flowable.error<Any>(e)
        }
        // The WebView sources must start on the UI thread, so the stream is subscribed there too.
        val handle = stream
            .subscribeOn(postExecutionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ request.add(it) }, { request.fail(it) }, { request.complete() })
        request.handle = handle
        if (!request.flag) d.add(handle)
        return request
    }

    /** Disposes every running load. */
    fun f() {
        d.clear()
        synchronized(pendingRequests) { pendingRequests.clear() }
    }
}
