package logging

import android.util.Log

/** The ads' log. */
object Logger {
    private const val TAG = "Ads"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
