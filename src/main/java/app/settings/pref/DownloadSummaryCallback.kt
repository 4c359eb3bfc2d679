/*
 * Receives a DownloadSummary after the downloader's summary query and commits a pending switch
 * value only when enabledCount equals successCount. On a mismatch it shows a dialog instead and
 * writes nothing. SettingsPreferenceListener rejects the switch change itself, so this callback is
 * the only place the value is stored.
 */
package app.settings.pref

import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.alerts.DialogHelper
import app.player.DotReplacer
import com.code.app.downloader.model.DownloadSummary
import com.code.app.view.more.settings.SettingsActivity

class DownloadSummaryCallback(private val fragment: SettingsActivity.SettingsFragment, private val preference: Preference, private val checked: Boolean) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Any value that is not a DownloadSummary, null included, throws here.
        val summary = value as DownloadSummary

        val enabledCount = summary.enabledCount
        val successCount = summary.successCount

        if (enabledCount != successCount) {
            // With no context the mismatch is dropped silently.
            fragment.context?.let { context ->
                DialogHelper.show(context, null, DotReplacer(7))
            }
        }
        else {
            fragment.preferenceManager.sharedPreferences?.edit {
                putBoolean(preference.key, checked)
            }

            // The switch is set by hand because the change listener returned false and left it
            // unchanged.
            if (preference is SwitchPreference) preference.setChecked(checked)
        }
    }
}
