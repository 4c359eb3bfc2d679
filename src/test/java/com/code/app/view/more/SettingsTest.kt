/*
 * Checks that the settings screen opens from the More tab's menu and from the download list's
 * toolbar, and that changing a download limit rewrites download_config.json. Its companion holds
 * openSettings and fragmentOf, which SettingsPreferenceTest also uses. openSettings triggers the
 * More tab's settings item, takes the intent Robolectric recorded, builds SettingsActivity from it
 * with setup and visible, and idles 500 ms so the preference list binds. fragmentOf then returns
 * the fragment in settings_container.
 */
package com.code.app.view.more

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.preference.SeekBarPreference
import androidx.recyclerview.widget.RecyclerView
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.view.download.DownloadListFragment
import com.code.app.view.more.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The settings screen opens from the app's entries (from the start) and writes the download config. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @Test
    fun settingsOpenFromTheMoreTabAndTheListMenu() {
        val main = Start.run(null).activity as FragmentActivity
        val list = main.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment
        // The list toolbar's removeAds item must start SettingsActivity. Only the target class of
        // the recorded intent is checked; no activity is built from it.
        list.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.removeAds, 0)
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        val settings = openSettings(main)
        val rows = settings.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)
        // More than five bound rows shows that the preference list actually rendered.
        assertTrue(rows.childCount > 5)
        Start.draw(settings.window.decorView, "settings")
    }

    @Test
    fun aLimitChangeWritesTheDownloadConfig() {
        val settings = openSettings(Start.run(null).activity as FragmentActivity)
        val fragment = fragmentOf(settings)
        val config = File(settings.filesDir, "download_config.json")
        // Deleting the file first means the later check proves a fresh write, not a leftover file.
        config.delete()
        // Setting the SeekBarPreference value in code persists it. The same string resource serves
        // as the preference key and as the expected JSON field name.
        fragment.findPreference<SeekBarPreference>(settings.getString(R.string.download_flow_retry_count))!!.value = 7
        val end = System.currentTimeMillis() + 5000
        // This is a substring match on the compact form "download_flow_retry_count":7, so a space
        // after the colon would not match.
        val written = { config.exists() && config.readText().contains("\"download_flow_retry_count\":7") }
        // The write is not synchronous: the loop idles the main looper and sleeps 50 ms between
        // checks, for up to 5 s.
        while (!written() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(written())
    }

    companion object {
        /** Opens the settings as the More tab's settings menu item does; returns the screen shown. */
        fun openSettings(main: FragmentActivity): SettingsActivity {
            // Expects the MoreTabFragment in drawer_container with its toolbar inflated; the casts
            // fail otherwise.
            val tab = main.supportFragmentManager.findFragmentById(R.id.drawer_container) as MoreTabFragment
            tab.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_settings, 0)
            val intent: Intent = shadowOf(main).nextStartedActivity
            assertEquals(SettingsActivity::class.java.name, intent.component?.className)
            // setup runs the activity through create, start and resume. visible attaches its
            // window, so the RecyclerView lays out and binds rows.
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            return settings
        }

        /**
         * The cast assumes settings_container holds SettingsActivity's SettingsFragment once
         * openSettings has idled.
         */
        fun fragmentOf(settings: SettingsActivity) =
            settings.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsActivity.SettingsFragment
    }
}
