package system

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

/** The app's night mode as the More tab's theme icon shows it. */
object SysHelper {
    /** Whether the app is dark now: its own night mode, else the system's. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /** Whether the system offers no dark theme to follow (before Android 10). */
    @JvmStatic
    fun isRestricted(context: Context): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
