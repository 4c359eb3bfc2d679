package app.adapter

import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe

/**
 * Runs a scrape action with a (result, error, done) callback that feeds the stream's emitter.
 * [kind] is kept for the callers' signature; every kind works the same.
 */
class SubscribeAdapter(private val action: Function1<Any?, Any?>, private val kind: Int) : FlowableOnSubscribe<Any> {
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        val callback: (Any?, Any?, Any?) -> Unit = { result, error, done ->
            if (!emitter.isCancelled) {
                if (result != null) emitter.onNext(result)
                if (error != null) emitter.tryOnError(error as Throwable)
                else if (done == true) emitter.onComplete()
            }
        }
        action.invoke(callback)
    }
}
