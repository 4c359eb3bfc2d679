package threads

import android.os.Handler
import android.os.Looper

/** The main thread's handler, shared. */
object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun handler(): Handler = handler
}
