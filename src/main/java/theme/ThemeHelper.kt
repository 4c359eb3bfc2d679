package theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

/**
 * The app's night mode, from the dark-theme switch of the settings (a boolean under [PREF_KEY]):
 * on gives MODE_NIGHT_YES, off MODE_NIGHT_NO, never set (or "follow the system theme" on) MODE_NIGHT_FOLLOW_SYSTEM.
 */
object ThemeHelper {
    const val PREF_KEY = "pref_key_dark_theme"

    @JvmStatic
    fun getThemeId(context: Context): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The settings' "follow the system theme" switch wins over the dark switch.
        if (!prefs.contains(PREF_KEY) || prefs.getBoolean(context.getString(com.code.app.R.string.pref_key_theme_system), false)) return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        return if (prefs.getBoolean(PREF_KEY, false)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }
}
