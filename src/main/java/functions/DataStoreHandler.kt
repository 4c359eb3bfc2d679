package functions

import app.playlist.PlaylistRetryHandler
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/**
 * The retryWhen policy of the scrape sources: each error is paired with its attempt count and
 * PlaylistRetryHandler's default mode decides (retry after 0 s, then 1 s, then give up; at once
 * for restricted manifests and non-retryable errors). [store] and [kind] are kept for the callers.
 */
class DataStoreHandler(private val store: Any?, private val kind: Int) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        val policy = PlaylistRetryHandler.RETRY_DEFAULT
        return errors.zipWith(Flowable.range(0, Int.MAX_VALUE), policy).flatMap { policy.apply(it) as Publisher<*> }
    }
}
