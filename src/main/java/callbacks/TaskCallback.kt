package callbacks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.rxjava3.internal.operators.observable.h_2

/**
 * Listeners of a Play Services task, chosen by [kind]. Kind 3 hands the task's result to [target]
 * (a function); kind 4 notes a failure (the Cast context could not start, so casting stays off).
 */
class TaskCallback(val target: Any?, val kind: Int) : OnSuccessListener<Any?>, OnFailureListener {
    constructor(kind: Int) : this(null, kind)

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as? (Any?) -> Any?)?.invoke(result)
    }

    override fun onFailure(error: Exception) {
        h_2.l(error)
    }
}
