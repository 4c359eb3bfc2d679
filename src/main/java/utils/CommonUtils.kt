package utils

import threads.MainThread

object CommonUtils {
    /** Runs action on the main thread after delayMs. */
    @JvmStatic
    fun runDelayed(delayMs: Long, action: () -> Unit) {
        MainThread.handler().postDelayed({ action() }, delayMs)
    }
}
