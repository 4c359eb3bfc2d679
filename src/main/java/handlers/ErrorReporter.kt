package handlers

import android.util.Log

/** What becomes of an error thrown in a background image load: DEFAULT logs it. */
fun interface ErrorReporter {
    fun handle(throwable: Throwable)

    companion object {
        @JvmField
        val DEFAULT = ErrorReporter { Log.e("App", "Background load failed", it) }
    }
}
