package app.interactor

import app.action.ActionRunnable
import com.code.domain.app.model.MediaFile
import io.reactivex.rxjava3.disposables.Disposable

/** One link being loaded: collects its media files and hands the outcome over once. */
class PendingRequest(
    @JvmField val owner: BaseInteractor,
    @JvmField val url: String,
    @JvmField var listener: ResultListener?
) {
    @JvmField var handle: Disposable? = null
    @JvmField val files = ArrayList<MediaFile>()
    @JvmField var result: Any? = null
    @JvmField var flag = false

    fun add(item: Any?) {
        if (item is MediaFile) files.add(item)
    }

    fun fail(error: Throwable) {
        result = error
        deliver()
    }

    fun complete() {
        result = ArrayList(files)
        deliver()
    }

    /** Delivers at most once and leaves the owner's pending requests (ActionRunnable kind 7), then its session. */
    fun deliver() {
        val first = !flag
        ActionRunnable(this, 7).run()
        if (first) owner.d.release(handle)
    }
}
