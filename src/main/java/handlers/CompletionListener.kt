package handlers

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Kind 0: the end of Remote Config's fetch-and-activate at start; logs whether it worked (the
 * defaults answer either way).
 */
class CompletionListener(private val owner: Any, private val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            Log.d("RemoteConfig", "Config params updated: ${task.result}")
        } else {
            Log.w("RemoteConfig", "Fetch failed", task.exception)
        }
    }
}
