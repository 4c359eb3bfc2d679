/*
 * Hosts the settings screen in the language LocaleHelper gives and gives each preference a
 * SettingsPreferenceListener with its own type number. pickFolder opens the system tree picker and
 * keeps the preference's key in pickedKey. The fragment's onActivityResult keeps a read/write
 * grant on the picked tree and saves its URI under that key. The activity passes its own results
 * on to the registered storage helper. A shared-preferences listener is attached only while the
 * fragment is resumed.
 */
package com.code.app.view.more.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dispatch.TaggedDispatcher
import app.saf.SafHelperHost
import app.settings.pref.DownloadConfigListener
import app.settings.pref.SettingsPreferenceListener
import com.code.app.MainApplication
import com.code.app.R
import com.code.app.downloader.DownloadPresenter
import locale.LocaleHelper
import java.util.Locale

/** The settings screen: its preferences (SettingsFragment) under a toolbar with a back arrow. */
class SettingsActivity : AppCompatActivity(), SafHelperHost {
    /** The storage-access helper of the folder picker in use, kept until its result comes back. */
    var safHelper: com.code.app.safhelper.SafFileAccess? = null

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context here, before onCreate, makes every string this screen loads
        // follow LocaleHelper's context.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        val toolbar = findViewById<Toolbar>(R.id.settings_toolbar)
        toolbar.title = getString(R.string.settings_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24px)
        toolbar.setNavigationOnClickListener { finish() }
        // After a re-creation the fragment manager puts the SettingsFragment back itself; adding
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.settings_container, SettingsFragment()).commit()
        }
    }

    override fun registerSafHelper(helper: com.code.app.safhelper.SafFileAccess) {
        safHelper = helper
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // The download folder's picker reports to the storage helper that opened it.
        safHelper?.onActivityResult(this, requestCode, resultCode, data)
    }

    /** Saves locale as the app's language; it applies from the next (re)creation of a screen. */
    fun applyLocale(locale: Locale) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString(LocaleHelper.PREF_KEY, locale.toLanguageTag()).apply()
        // Sets the process-wide default locale at once, while the saved tag waits for the next
        // creation of a screen.
        Locale.setDefault(locale)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        /** Answers the summary query that gates the auto-download switch. */
        val downloader: DownloadPresenter by lazy { (requireActivity().application as MainApplication).downloader }

        /** Stored sizes are bytes; the limit dialog shows and takes megabytes. */
        var multiplier = 1048576L

        /** The size limit when none is saved: none (0). */
        var defaultValue = 0L

        /**
         * The key whose folder pick is under way. pickFolder sets it, and it is cleared only once
         * a result is saved, so a cancelled pick leaves it set.
         */
        private var pickedKey: String? = null
        /**
         * Lazy gives one instance, so the same object is registered and unregistered. It is kept
         * in a field because SharedPreferences holds change listeners only weakly.
         */
        private val configListener by lazy { DownloadConfigListener(this) }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.settings, rootKey)
            // Types 0 to 7 go to separate listener instances; click or change decides which
            // callback each fills.
            click(R.string.pref_key_download_folder, 0)
            click(R.string.pref_key_download_folder_video, 1)
            click(R.string.pref_key_download_folder_audio, 2)
            change(R.string.pref_key_dark_theme, 3)
            change(R.string.pref_key_language, 4)
            change(R.string.pref_key_auto_download, 5)
            click(R.string.pref_key_default_excluded_language, 6)
            click(R.string.pref_key_max_file_size, 7)
            // The reset preference is looked up twice: once to set its listener and once as the
            // dispatcher's second argument.
            findPreference<Preference>(getString(R.string.pref_key_reset_settings))?.onPreferenceClickListener =
                TaggedDispatcher(this, findPreference<Preference>(getString(R.string.pref_key_reset_settings)))
            findPreference<Preference>(getString(R.string.pref_key_language))?.let { pref ->
                LocaleHelper.getLocaleTag(requireContext())?.let { pref.summary = Locale.forLanguageTag(it).displayName }
            }
            findPreference<Preference>(getString(R.string.pref_key_max_file_size))?.let { pref ->
                val bytes = preferenceManager.sharedPreferences?.getLong(pref.key, defaultValue) ?: defaultValue
                pref.summary = "${bytes / multiplier} MB"
            }
        }

        private fun click(keyRes: Int, type: Int) {
            // A key missing from the XML leaves that preference without a listener; nothing is
            // thrown.
            findPreference<Preference>(getString(keyRes))?.onPreferenceClickListener = SettingsPreferenceListener(this, type)
        }

        private fun change(keyRes: Int, type: Int) {
            findPreference<Preference>(getString(keyRes))?.onPreferenceChangeListener = SettingsPreferenceListener(this, type)
        }

        override fun onResume() {
            super.onResume()
            // Paired with onPause, so DownloadConfigListener only hears changes while the screen
            // is in front.
            preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(configListener)
        }

        override fun onPause() {
            preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(configListener)
            super.onPause()
        }

        /** Opens the system folder picker for pref; the folder it gives is saved under pref's key. */
        fun pickFolder(preference: Preference, requestCode: Int): Boolean {
            pickedKey = preference.key
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode)
            // Returns true so the click counts as handled.
            return true
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            // With no pending key or no URI in the result, nothing is saved and pickedKey stays as
            // it was.
            val key = pickedKey ?: return
            val uri: Uri = data?.data ?: return
            // Only request codes 1234 and 1235 with RESULT_OK are saved; any other result returns
            // with the key still pending.
            if (resultCode != Activity.RESULT_OK || (requestCode != 1234 && requestCode != 1235)) return
            // The persistable grant keeps read and write access to the tree after the app
            // restarts, so the saved URI string stays usable.
            requireContext().contentResolver.takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            preferenceManager.sharedPreferences?.edit()?.putString(key, uri.toString())?.apply()
            // The summary shows only the URI's last path segment.
            findPreference<Preference>(key)?.summary = uri.lastPathSegment
            pickedKey = null
        }
    }
}
