package locale

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * The app's language: a BCP 47 tag saved in the default preferences under [PREF_KEY] (set by the
 * settings screen); none saved means the system's language.
 */
object LocaleHelper {
    const val PREF_KEY = "pref_key_language"

    /** The saved language tag, or null for the system's language. */
    @JvmStatic
    fun getLocaleTag(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY, null)?.takeIf { it.isNotEmpty() }

    private fun savedLocale(context: Context): Locale? = getLocaleTag(context)?.let { Locale.forLanguageTag(it) }

    /** A context whose resources use the saved language; [context] itself when none is saved. */
    @JvmStatic
    fun wrap(context: Context): Context {
        val locale = savedLocale(context) ?: return context
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** Applies the saved language to the activity's own resources (its title, its views). */
    @JvmStatic
    fun applyToActivity(activity: Activity) {
        val locale = savedLocale(activity) ?: return
        val resources = activity.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
