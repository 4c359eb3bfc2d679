package app.toast

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast

/**
 * Shows a toast whose view was given a [SafeToastContext] through [setContextCompat], so that a
 * toast outliving its window on Android 7.1 is dropped rather than crashing the app.
 */
class ToastCompat(context: Context, private val toast: Toast) : Toast(context) {

    override fun show() {
        toast.show()
    }

    companion object {
        /** Gives the toast's view [context]; only Android 7.1 (API 25) needs it. */
        @JvmStatic
        fun setContextCompat(view: View?, context: Context) {
            if (view == null || Build.VERSION.SDK_INT != 25) return
            try {
                val field = View::class.java.getDeclaredField("mContext")
                field.isAccessible = true
                field.set(view, context)
            } catch (e: Throwable) {
                // Left as it is: the toast still shows.
            }
        }
    }
}
