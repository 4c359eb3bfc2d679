/*
 * Stores a Twitch token as Gson JSON and a per-install id in the given SharedPreferences; both are
 * read from the preferences on every access rather than held in memory.
 */
package analytics

import android.content.SharedPreferences
import com.code.data.model.twitch.TwitchToken
import com.google.gson.Gson

/** Keeps the Twitch app token between runs. */
class AnalyticsStore(private val preferences: SharedPreferences) {
    private val gson = Gson()

    var token: TwitchToken?
        get() = preferences.getString(KEY, null)?.let {
            // Stored text that Gson cannot parse reads as no token instead of throwing.
            try { gson.fromJson(it, TwitchToken::class.java) } catch (e: RuntimeException) { null }
        }
        set(value) {
            // Setting null puts a null string, which removes the key, so the getter then gives
            // null.
            preferences.edit().putString(KEY, value?.let { gson.toJson(it) }).apply()
        }

    /** A random id for this install, made on first use. */
    val deviceId: String
        get() = preferences.getString(KEY_DEVICE, null) ?: java.util.UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_DEVICE, it).apply()
        }

    private companion object {
        const val KEY = "twitch_token"
        const val KEY_DEVICE = "twitch_device_id"
    }
}
