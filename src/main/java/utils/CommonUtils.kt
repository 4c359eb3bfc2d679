package utils

import threads.MainThread

object CommonUtils {
    /** Runs action on the main thread after delayMs. */
    @JvmStatic
    fun runDelayed(delayMs: Long, action: Runnable) {
        MainThread.handler().postDelayed(action, delayMs)
    }
}
