package theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

/**
 * The app's night mode, from the dark-theme switch of the settings (a boolean under [PREF_KEY]):
 * on gives MODE_NIGHT_YES, off MODE_NIGHT_NO, never set MODE_NIGHT_FOLLOW_SYSTEM.
 */
object ThemeHelper {
    const val PREF_KEY = "pref_key_dark_theme"

    @JvmStatic
    fun getThemeId(context: Context): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (!prefs.contains(PREF_KEY)) return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        return if (prefs.getBoolean(PREF_KEY, false)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }
}
