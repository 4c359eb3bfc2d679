package app.toast

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * The context a toast's view is shown through: its window manager swallows the BadTokenException
 * that Android 7.1 throws when a toast outlives its window token, instead of crashing the app.
 */
class SafeToastContext(base: Context) : ContextWrapper(base) {

    override fun getApplicationContext(): Context = SafeContext(baseContext.applicationContext)

    private class SafeContext(base: Context) : ContextWrapper(base) {
        override fun getSystemService(name: String): Any? {
            val service = super.getSystemService(name)
            return if (name == Context.WINDOW_SERVICE && service is WindowManager) SafeWindowManager(service) else service
        }
    }

    private class SafeWindowManager(private val manager: WindowManager) : WindowManager by manager {
        override fun addView(view: View, params: ViewGroup.LayoutParams) {
            try {
                manager.addView(view, params)
            } catch (e: WindowManager.BadTokenException) {
                // The toast's window is gone: the toast is dropped.
            }
        }
    }
}
