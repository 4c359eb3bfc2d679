package app.interactor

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

    /** Delivers at most once, then leaves the owner's pending requests and session. */
    fun deliver() {
        if (!flag) {
            flag = true
            listener?.onResult(result)
            synchronized(owner.pendingRequests) { owner.pendingRequests.remove(this) }
            owner.d.release(handle)
        }
    }
}
