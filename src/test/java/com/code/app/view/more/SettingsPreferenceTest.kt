/*
 * Exercises the settings screen's preferences under Robolectric. Each test starts the app with
 * Start.run and opens SettingsActivity through SettingsTest's openSettings. It then finds a
 * preference by its string-resource key with pref, clicks it or drives its dialog, and checks the
 * fragment's SharedPreferences or the effect on the activity. idle advances the main looper so
 * posted work, such as showing dialogs and writing preferences, gets to run. Tests that change
 * process-wide state (the default locale, the night mode, or the HLS manager's queue and database)
 * restore it in finally blocks, so the next tests in the JVM start from the usual state.
 */
package com.code.app.view.more

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.view.more.SettingsTest.Companion.fragmentOf
import com.code.app.view.more.SettingsTest.Companion.openSettings
import com.code.app.view.more.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** Each kind of preference of the settings screen (opened from the More tab after the start) acts. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsPreferenceTest {
    /**
     * Each call starts a new main screen and opens settings from it. The cast is needed because
     * openSettings reaches the More tab through a FragmentActivity's fragment manager.
     */
    private fun open(): SettingsActivity = openSettings(Start.run(null).activity as FragmentActivity)

    /**
     * Moves Robolectric's paused main looper clock forward by 300 ms and runs everything due by
     * then, including delayed posts such as dialog shows and preference writes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * The key is resolved from its string resource at run time, so the lookup matches the key the
     * preference screen declares. The !! makes a missing preference fail here rather than at a
     * later assertion.
     */
    private fun pref(settings: SettingsActivity, keyRes: Int): Preference =
        fragmentOf(settings).findPreference(settings.getString(keyRes))!!

    @Test
    fun foldersArePickedThroughTheStoragePicker() {
        val settings = open()
        // This is the fragment's own SharedPreferences, the store the preferences persist their
        // values into.
        val prefs = fragmentOf(settings).preferenceManager.sharedPreferences!!
        val movies = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies")
        // Clicking the video folder preference should launch the document-tree picker for a
        // result. Robolectric records that intent instead of starting anything.
        pref(settings, R.string.pref_key_download_folder_video).performClick()
        val video = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, video.intent.action)
        // receiveResult hands back the picked tree URI as if the picker returned OK. The
        // preference must then store that URI string unchanged under its own key.
        shadowOf(settings).receiveResult(video.intent, Activity.RESULT_OK, Intent().setData(movies))
        assertEquals(movies.toString(), prefs.getString(settings.getString(R.string.pref_key_download_folder_video), null))

        // The main download folder: the storage helper's picker; the folder is what the download list reads.
        val download = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload%2FMedia")
        // The main folder goes through the same picker action but is stored differently, as the
        // assertions below show.
        pref(settings, R.string.pref_key_download_folder).performClick()
        val main = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, main.intent.action)
        shadowOf(settings).receiveResult(main.intent, Activity.RESULT_OK, Intent().setData(download))
        // The main folder is read only after idling, so its write may come from posted work. It
        // lands under key_default_download_dir as a path, not as the URI. Its expected ending
        // /Download/Media is the URI's encoded document id primary%3ADownload%2FMedia once %3A
        // becomes ':' and %2F becomes '/'.
        idle()
        val folder = prefs.getString(settings.getString(R.string.key_default_download_dir), null)
        assertTrue(folder, folder!!.endsWith("/Download/Media"))
    }

    @Test
    fun darkModeAndLanguageApplyAtOnce() {
        val settings = open()
        // The default locale and AppCompat's default night mode are JVM-wide. The finally block
        // resets them so later tests do not run in German or in dark mode.
        try {
                val dark = pref(settings, R.string.pref_key_dark_theme) as SwitchPreferenceCompat
                dark.performClick()
                // The switch takes effect on the open screen at once, through its delegate's local
                // night mode, and is also saved as true.
                assertEquals(AppCompatDelegate.MODE_NIGHT_YES, settings.delegate.localNightMode)
                assertTrue(dark.sharedPreferences!!.getBoolean(dark.key, false))
                // ThemeHelper.getThemeId reports the saved mode. Clicking the system theme
                // preference afterwards must move it to follow-system.
                assertEquals(AppCompatDelegate.MODE_NIGHT_YES, theme.ThemeHelper.getThemeId(settings))
                pref(settings, R.string.pref_key_theme_system).performClick()
                assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, theme.ThemeHelper.getThemeId(settings))

                val language = pref(settings, R.string.pref_key_language) as ListPreference
                // Setting ListPreference.value in code does not call the change listener. The test
                // calls callChangeListener first, as a user's choice would, and commits the value
                // only if the listener accepts it.
                if (language.callChangeListener("de")) language.value = "de"
                // The listener must switch the JVM default locale straight away and also save "de"
                // as the locale tag.
                assertEquals("de", Locale.getDefault().language)
                assertEquals("de", locale.LocaleHelper.getLocaleTag(settings))
        } finally {
            Locale.setDefault(Locale.US)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun theListEditorSavesItsItems() {
        val settings = open()
        val excluded = pref(settings, R.string.pref_key_default_excluded_language)
        // Opens the list editor dialog; the idle that follows lets it show before its views are
        // looked up.
        excluded.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Types one entry and presses the add button. The preference key must then hold that
        // single entry as a plain string.
        dialog.findViewById<EditText>(R.id.listInputEditText).setText("example.com")
        dialog.findViewById<android.view.View>(R.id.listInputAddButton).performClick()
        idle()
        assertEquals("example.com", excluded.sharedPreferences!!.getString(excluded.key, null))
    }

    @Test
    fun theNumericLimitTakesItsValueFromTheInputDialog() {
        val settings = open()
        val limit = pref(settings, R.string.pref_key_max_file_size)
        limit.performClick()
        idle()
        // The cast to AppCompat's AlertDialog gives access to getButton.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(dialog.window!!.decorView)!!.setText(" 50 ") // OK (DialogClickListener 1) trims it
        // Pressing the positive button saves the typed number, trimmed, as the limit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The stored value is in bytes, 50 × 1048576 (1024 × 1024) = 52,428,800. The summary shows
        // the typed figure in megabytes.
        assertEquals(50L * 1048576, limit.sharedPreferences!!.getLong(limit.key, 0))
        assertEquals("50 MB", limit.summary)
    }

    @Test
    fun resetSettingsDropsTheSavedValues() {
        val settings = open()
        val prefs = fragmentOf(settings).preferenceManager.sharedPreferences!!
        // A non-default value is written with commit so it is in the store before the reset runs.
        // After the reset the key must be gone entirely, not just set back to its default.
        prefs.edit().putBoolean(settings.getString(R.string.pref_key_confirm_exit), false).commit()
        pref(settings, R.string.pref_key_reset_settings).performClick()
        idle()
        assertFalse(prefs.contains(settings.getString(R.string.pref_key_confirm_exit)))
        // Only checks that some toast appeared, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theClipboardSwitchIsSavedOnceNoDownloadIsUnfinished() {
        val settings = open()
        val auto = pref(settings, R.string.pref_key_auto_download) as androidx.preference.SwitchPreference
        // The switch starts out checked.
        assertTrue(auto.isChecked)
        auto.performClick()
        // The click does not switch it off at once. The loop idles the main looper every 50 ms for
        // up to 5 s until the switch reads unchecked, then checks the value saved under the
        // show-download-dialog key.
        val end = System.currentTimeMillis() + 5000
        while (auto.isChecked && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The clipboard watcher reads the same switch.
        assertFalse(auto.sharedPreferences!!.getBoolean(settings.getString(R.string.pref_key_show_download_dialog), true))
    }

    @Test
    fun theClipboardSwitchStaysWhileADownloadIsUnfinished() {
        val settings = open()
        // The fragment's downloader gives the HLS manager whose database and pendingQueue are
        // seeded with an unfinished download.
        val manager = fragmentOf(settings).downloader.engine.getHlsManager()
        // The row has a fixed id of 7 and status PAUSED. The same id is used later to find and
        // remove it.
        val row = entity.DownloadItem().apply { id = 7; url = "http://localhost/a.m3u8"; fileName = "a.mp4"; status = "PAUSED"; totalLength = 1000L }
        // A paused download an earlier run left in the app's database, taken up as a restart does.
        Thread { manager.downloadDao.insert(row) }.apply { start(); join() }
        // The insert runs on its own thread and is joined first, so the row is in the database
        // before restoreTasks reads it.
        manager.restoreTasks()
        val restored = System.currentTimeMillis() + 5000
        // restoreTasks returns before pendingQueue holds the row, so the test polls every 20 ms
        // for up to 5 s.
        while (manager.pendingQueue.none { it.id == row.id } && System.currentTimeMillis() < restored) Thread.sleep(20)
        try {
            val auto = pref(settings, R.string.pref_key_auto_download) as androidx.preference.SwitchPreference
            // With a download unfinished, the click must be refused. A dialog shows the
            // unfinished-downloads message and the switch stays checked.
            auto.performClick()
            val end = System.currentTimeMillis() + 5000
            // getLatestDialog can be null before any dialog exists, hence the safe call compared
            // with true.
            while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // android.R.id.message is the standard alert dialog's message view.
            val message = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message)
            assertEquals(settings.getString(R.string.message_downloads_unfinished), message.text.toString())
            assertTrue(auto.isChecked)
        } finally {
            // The HLS manager is one for the JVM: the row must not stay for the next start tests.
            manager.pendingQueue.removeAll { it.id == row.id }
            // The row is removed from the in-memory queue and from the database. The database
            // delete runs on its own thread and is joined, so it is finished before the test ends.
            Thread { manager.downloadDao.delete(row.id) }.apply { start(); join() }
        }
    }

    @Test
    fun theExitConfirmationFollowsItsSwitch() {
        // On a first start the back press opens the exit sheet, and its exit button finishes the
        // main screen.
        val main = Start.run(null).activity as FragmentActivity
        main.onBackPressedDispatcher.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<android.view.View>(R.id.exit_button).performClick()
        assertTrue(main.isFinishing)

        // A second start turns the confirmation switch off in settings. After settings is closed,
        // a back press on the main screen must finish it directly, without showing the sheet.
        val next = Start.run(null).activity as FragmentActivity
        val settings = openSettings(next)
        pref(settings, R.string.pref_key_confirm_exit).performClick()
        settings.finish()
        next.onBackPressedDispatcher.onBackPressed()
        assertTrue(next.isFinishing)
    }

    /**
     * Depth-first search of the view tree that returns the first EditText it finds, or null. It is
     * used for the limit dialog, whose input field is not looked up by id.
     */
    private fun findEdit(view: android.view.View): EditText? {
        if (view is EditText) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findEdit(view.getChildAt(i))?.let { return it }
        return null
    }
}
