/*
 * Tests the More tab in the drawer of a started MainActivity. Each test saves a config to the
 * cache, starts the program, opens the drawer and waits for the rows, then clicks rows by their
 * hint string and checks what follows. Outcomes are read from Robolectric shadows: started
 * intents, the latest dialog, the fragment manager, the clipboard, preferences and the night mode.
 * Some tests change AppConfigHolder.config after the start to see rows react to a changed config.
 */
package com.code.app.view.more

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.SheetItem
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.App
import com.code.domain.app.model.AppConfig
import config.AppConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The More tab as MainActivity hosts it (the drawer): it builds its rows from the config (saved as
 * the app caches it before the start) and each row acts through MenuClickHandler.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreTabTest {
    /**
     * Every link field is set so the tab shows all twelve rows; single tests change this instance
     * before openTab to add an update URL or the subscription flag.
     */
    private val config = AppConfig().apply {
        versionCode = 25080100
        showRating = true
        rwdBis = "a"
        rewardedAdSources = listOf("admob")
        site = "https://site.test/"
        facebookUrl = "https://facebook.test/page"
        twitterUrl = "https://twitter.test/page"
        privacy = "https://site.test/privacy"
        terms = "https://site.test/terms"
        appStoreUrl = "https://store.test/app"
        apps = listOf(App(name = "Other app", url = "https://store.test/other"))
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due, so delayed posts such as the
     * row load or a refresh run.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the program with [config] cached, opens the drawer and waits for the rows (2.3 s). */
    private fun openTab(): MoreTabFragment {
        // Saved before Start.run so the start reads this config as the cached one.
        AppConfigHolder(RuntimeEnvironment.getApplication(), null).save(config)
        val activity = Start.run(null).activity as MainActivity
        activity.openDrawer()
        // 2500 ms covers the 2.3 s the rows take to appear.
        idle(2500)
        return activity.supportFragmentManager.findFragmentById(R.id.drawer_container) as MoreTabFragment
    }

    /**
     * Each item's hintRes string id is the row's key in these tests; the cast fails if an item is
     * not a SheetItem.
     */
    private fun rows(tab: MoreTabFragment) = tab.adapter.items.map { (it as SheetItem).hintRes }

    private fun clickRow(tab: MoreTabFragment, hintRes: Int) {
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // indexOf gives -1 for a missing row, which the assert turns into a message listing the
        // rows present.
        val position = rows(tab).indexOf(hintRes)
        assertTrue("no row ${tab.getString(hintRes)} in ${rows(tab)}", position >= 0)
        // RecyclerView binds only rows near the screen, so without the scroll
        // findViewHolderForAdapterPosition returns null for later rows.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Looks in the application's queue, then the activity's; reading removes the intent, so tests
     * call this once first to drain intents left from the start.
     */
    private fun started(activity: Activity): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?: shadowOf(activity).nextStartedActivity

    /** The clickable view of the latest dialog that shows [text]. */
    private fun clickText(dialog: Dialog, text: String) {
        // Depth-first search of the view tree for a TextView with exactly this text; the first
        // match in child order wins.
        fun find(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(dialog.window!!.decorView) ?: throw AssertionError("no '$text' in the dialog")
        // Climbs from the text to the nearest ancestor with a click listener, since the listener
        // may sit on a row container rather than on the text.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    @Test
    fun theMenuIsBuiltFromTheConfig() {
        val tab = openTab()
        // Twelve rows, the full set this config enables; the item count below must match exactly,
        // so a footer row would make it 13 and fail.
        assertEquals(
            listOf(
                R.string.more_about, R.string.more_rate, R.string.more_ad_config_r, R.string.more_product_name,
                R.string.more_share, R.string.more_feedback, R.string.more_privacy, R.string.more_terms,
                R.string.more_site, R.string.more_facebook, R.string.more_twitter, R.string.more_more
            ),
            rows(tab)
        )
        // The rows are all there, with no load-more footer under them (the menu has no pages).
        assertEquals(12, tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        Start.draw(tab.requireActivity().window.decorView, "more")
    }

    @Test
    fun theListRefreshesWithANewConfigAndNeverPilesUpRows() {
        val tab = openTab()
        // Changing the live config after the start and asking for a refresh shows the tab reads
        // the config again instead of keeping its first list.
        AppConfigHolder.config.site = null
        AppConfigHolder.config.twitterUrl = null
        tab.scheduleUiRefresh(true)
        // 400 ms lets the scheduled refresh run.
        idle(400)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertFalse(rows(tab).contains(R.string.more_site) || rows(tab).contains(R.string.more_twitter))
        // 12 rows minus the two cleared ones gives 10; 22 would mean the new list was appended to
        // the old one.
        assertEquals(10, list.adapter!!.itemCount)
    }

    @Test
    fun linkRowsOpenTheirPages() {
        val tab = openTab()
        val activity = tab.requireActivity()
        // Drains intents left over from the start so each call below returns the clicked row's own
        // intent.
        started(activity)
        val links = mapOf(
            R.string.more_site to config.site, R.string.more_facebook to config.facebookUrl,
            R.string.more_twitter to config.twitterUrl, R.string.more_rate to "market://details?id=com.example.app"
        )
        for ((row, url) in links) {
            clickRow(tab, row)
            val intent = started(activity)
            // The row's label is the failure message, so a wrong action names the row.
            assertEquals(tab.getString(row), Intent.ACTION_VIEW, intent?.action)
            assertEquals(url, intent!!.dataString)
        }
    }

    @Test
    fun shareAndFeedbackStartTheirIntents() {
        val tab = openTab()
        val activity = tab.requireActivity()
        started(activity)
        clickRow(tab, R.string.more_share)
        val share = started(activity)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share row wraps an ACTION_SEND intent in a chooser, so the send intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        clickRow(tab, R.string.more_feedback)
        val feedback = started(activity)!!
        println("feedback: $feedback ${feedback.extras?.keySet()}")
        assertNotNull(feedback.action)
    }

    @Test
    fun privacyAndTermsShowTheirPages() {
        val tab = openTab()
        val activity = tab.requireActivity()
        for ((row, url) in listOf(R.string.more_privacy to config.privacy, R.string.more_terms to config.terms)) {
            clickRow(tab, row)
            // last() takes the newest PrivacyFragment, since the privacy page from the first pass
            // may still be in the manager when terms opens.
            val page = activity.supportFragmentManager.fragments.filterIsInstance<PrivacyFragment>().last()
            // The WebView shadow records the last URL loaded, which must be the page this row
            // asked for.
            assertEquals(url, shadowOf(page.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun moreAppsShowsTheAppsAndOneOpensItsLink() {
        val tab = openTab()
        val activity = tab.requireActivity()
        started(activity)
        clickRow(tab, R.string.more_more)
        // More apps opens a dialog listing config.apps by name; clicking a name must start its
        // URL.
        clickText(ShadowDialog.getLatestDialog(), "Other app")
        assertEquals("https://store.test/other", started(activity)?.dataString)
    }

    @Test
    fun theUpdateSheetsRowsCopyTheLinksAndOpenTheStore() {
        // Set before openTab so the saved cache carries the update URL.
        config.updateUrl = "https://site.test/app.apk"
        val tab = openTab()
        val activity = tab.requireActivity()
        started(activity)
        clickRow(tab, R.string.more_about)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // While appStoreUrl is set, the store row opens it.
        clickText(sheet, tab.getString(R.string.more_update_amazon))
        assertEquals(config.appStoreUrl, started(activity)?.dataString)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Reopens the sheet from the About row and picks the given row, for each later check.
        fun clickSheetRow(label: Int) {
            clickRow(tab, R.string.more_about)
            clickText(ShadowDialog.getLatestDialog(), tab.getString(label))
        }
        clickSheetRow(R.string.more_update_gp)
        // With updateUrl set, the Play row copies it to the clipboard.
        assertEquals(config.updateUrl, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // With no update URL and no store URL: the Play row copies the Play page, the store row opens one.
        AppConfigHolder.config.apply { updateUrl = null; appStoreUrl = null }
        clickSheetRow(R.string.more_update_gp)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", clipboard.primaryClip!!.getItemAt(0).text.toString())
        clickSheetRow(R.string.more_update_amazon)
        assertEquals("https://play.google.com/store/apps/details?id=YOUR_APP_ID", started(activity)?.dataString)
    }

    @Test
    fun theThemeItemSwitchesDarkModeAndSavesIt() {
        val tab = openTab()
        val prefs = PreferenceManager.getDefaultSharedPreferences(tab.requireContext())
        // The night mode and the two theme preferences are recorded first and restored in finally,
        // since both outlive this test.
        val mode = AppCompatDelegate.getDefaultNightMode()
        val saved = prefs.all.filterKeys { it == "pref_key_dark_theme" || it == "theme_system" }
        try {
            // The click flips the current state: if SysHelper says dark is off, the click must
            // turn it on.
            val dark = !system.SysHelper.isEnabled(tab.requireContext())
            tab.requireView().findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.menu_theme).performClick()
            // Not idled: the activities that the new mode recreates are left to the sandbox's reset, as in SettingsPreferenceTest.
            assertEquals(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            assertEquals(dark, prefs.getBoolean(tab.getString(R.string.pref_key_dark_theme), !dark))
            // Picking a theme by hand turns off following the system theme.
            assertFalse(prefs.getBoolean(tab.getString(R.string.pref_key_theme_system), true))
            // The start's theme recheck reads the same choice back, so it keeps it.
            assertEquals(AppCompatDelegate.getDefaultNightMode(), theme.ThemeHelper.getThemeId(tab.requireContext()))
        } finally {
            // Removes both keys, puts back as booleans only those that existed before, and commits
            // synchronously.
            prefs.edit().remove("pref_key_dark_theme").remove("theme_system").apply {
                saved.forEach { (k, v) -> putBoolean(k, v as Boolean) }
            }.commit()
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    @Test
    fun thePurchaseSheetAsksBillingWhichAnswersUnpaid() {
        // Set before openTab so the cached config carries the subscription flag.
        config.ibsub = true
        val tab = openTab()
        clickRow(tab, R.string.more_product_name)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.bt_purchase_monthly_subscription).performClick()
        idle()
        // The monthly button closes the sheet; with no billing service a new dialog must replace
        // it.
        assertFalse(sheet.isShowing)
        // No billing service here: the app says so and nothing is granted.
        assertTrue(ShadowDialog.getLatestDialog() !== sheet && ShadowDialog.getLatestDialog().isShowing)
        // hasPurchase stays false, so no purchase was granted.
        assertFalse(tab.iabManager.get().hasPurchase())
    }
}
