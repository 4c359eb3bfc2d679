/*
 * Persists a value picked in a settings dialog, with the branch chosen by type. Type 0 takes a
 * number typed in MB, rejects bad input through r_2.p, and otherwise stores it scaled by
 * fragment.multiplier and shows it as the summary. Every other type takes a list and stores its
 * items as one comma-separated string.
 */
package app.settings.pref

import androidx.core.content.edit
import androidx.preference.Preference
import androidx.work.impl.r_2
import app.player.DotReplacer
import com.code.app.R
import com.code.app.view.more.settings.SettingsActivity

class PreferenceValueCallback(private val fragment: SettingsActivity.SettingsFragment, private val preference: Preference, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val str = value as String?

                if (str != null) {
                    val longValue = str.toLongOrNull()
                    // Text that does not parse becomes -1, so "abc" and "-3" are both rejected the
                    // same way, while "0" is accepted.
                    val sharedPreferenceValue = longValue ?: -1L

                    if (sharedPreferenceValue < 0) {
                        fragment.activity?.let { activity -> r_2.p(activity, R.string.invalid_value) }
                    }
                    else {
                        fragment.preferenceManager.sharedPreferences?.edit {
                            // The stored long is the typed number times multiplier, so "250"
                            // stores 250 × multiplier, and the summary shows the typed 250.
                            putLong(preference.key, fragment.multiplier * sharedPreferenceValue)
                        }

                        preference.summary = "$sharedPreferenceValue MB"
                    }
                }
            }

            else -> {
                // A value that is not a List throws; the joined string is split on commas and
                // empty parts dropped when the list dialog reopens.
                val list = value as List<*>
                fragment.preferenceManager.sharedPreferences?.edit {
                    putString(preference.key, list.joinToString(",", transform = DotReplacer(8)))
                }
            }
        }
    }
}
