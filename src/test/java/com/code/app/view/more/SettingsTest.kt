package com.code.app.view.more

import android.os.Looper
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import com.code.app.R
import com.code.app.StartRunner
import com.code.app.view.more.settings.SettingsActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The settings screen opens (under MainApplication); a limit change writes the download config, the exit switch is saved. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @Test
    fun settingsOpenAndAChangeIsKept() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsActivity.SettingsFragment
        val prefs = fragment.preferenceManager.sharedPreferences!!

        val exit = fragment.findPreference<SwitchPreferenceCompat>(activity.getString(R.string.pref_key_confirm_exit))!!
        val before = exit.isChecked
        exit.performClick()
        assertTrue(prefs.getBoolean(exit.key, before) != before)

        val config = File(activity.filesDir, "download_config.json")
        config.delete()
        fragment.findPreference<SeekBarPreference>(activity.getString(R.string.download_flow_retry_count))!!.value = 7
        val end = System.currentTimeMillis() + 5000
        while (!config.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(config.exists())
        println("download config: " + config.readText())
        assertFalse(activity.isFinishing)
    }
}
