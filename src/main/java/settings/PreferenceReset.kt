package settings

import android.content.SharedPreferences

/** The "reset settings" action: every saved setting is dropped, so each one reads its default again. */
object PreferenceReset {
    @JvmStatic
    fun reset(preferences: SharedPreferences) {
        preferences.edit().clear().apply()
    }
}
