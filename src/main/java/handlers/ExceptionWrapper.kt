package handlers

import android.util.Log

/**
 * The app's crash handler: logs an uncaught exception, then hands it to the handler that was the
 * default before (so the process still ends as it would have).
 */
class ExceptionWrapper(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("App", "Uncaught exception in thread ${thread.name}", throwable)
        previous?.uncaughtException(thread, throwable)
    }
}
