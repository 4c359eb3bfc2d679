/*
 * Starts the app through StartAds, which stores the given config as the cached app config before
 * Start.run, and checks ad behaviour. The networks load and register with the controller. The
 * banner and the empty view's MREC hide when nothing fills. The app-open ad shows on a plain
 * foreground but is skipped in several situations, a rename now and then shows an interstitial,
 * and the remove-ads purchase reports billing as unsupported. FilledAd is put into ad caches as an
 * ad that is always ready and counts its shows, which makes each show attempt visible. After each
 * test, reset replaces the static config so later start tests in the sandbox see a default one.
 */
package com.quatera.lib

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.code.app.R
import com.code.app.StartRunner
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.view.download.DownloadInputPresenter
import com.code.app.view.download.DownloadItem
import com.code.app.view.download.DownloadListFragment
import com.code.app.view.main.MainActivity
import com.code.app.view.main.reward.RewardManager
import com.code.app.view.more.MoreTabFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The ad jobs from the start command: networks, banner slot, app-open rules, sampled interstitial, remove-ads purchase. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class AdsStartTest {
    @After
    fun reset() = StartAds.reset()

    @Test
    fun networksAreSetUpAndAskedForAdsOnceTheConfigLoadsAndAnswerNoFill() {
        // The counts follow StartAds.config: rewarded sources admob then unity in that order, two
        // fullscreen ids and one open-app id.
        StartAds.start(StartAds.config())
        val ads = StartAds.controller()
        assertTrue(ads.networks.all { it.loaded && it.registry === ads })
        assertEquals(listOf("admob", "unity"), ads.getRewardSettings().get().adCache.ads.map { it.source.name })
        assertEquals(2, ads.getFullscreenSettings().get().adCache.ads.size)
        assertEquals(1, ads.getOpenAppSettings().get().adCache.ads.size)
        assertEquals(1, ads.getNativeExitSettings().get().adCache.ads.size)
        val rewarded = ads.rewardedAd().get()
        var ended = false
        // until idles for up to 10 s until the request ends. No ad is ready afterwards, because
        // none of the networks fill.
        rewarded.request { ended = true }
        assertTrue(StartAds.until { ended })
        assertFalse(rewarded.settings.isReady())
        assertFalse(ads.getFullscreenSettings().get().adCache.isReady)
        assertFalse(ads.getOpenAppSettings().get().adCache.isReady)
    }

    @Test
    fun bannerSlotAndEmptyViewFallBackWhenNoBannerFills() {
        val activity = StartAds.start(StartAds.config()).activity as MainActivity
        // The idle lets the banner load fail and the slot react before its visibility is read.
        StartAds.idle()
        val banner = activity.binding.bannerAd as DefaultBannerAdDisplayView
        assertSame(StartAds.controller(), banner.controller) // the slot asked for the AdMob banner ...
        assertEquals(View.GONE, banner.visibility) // ... which answered no fill: the slot hides
        val list = activity.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment
        val empty = list.binding.emptyLayout.e as com.code.app.view.custom.EmptyMessageView
        assertEquals(View.VISIBLE, empty.visibility)
        // No native ad: the empty view falls back to its MREC, which has no fill either.
        assertEquals(View.GONE, empty.adContainer.visibility)
        assertTrue(empty.bannerMrec.useMRec)
        assertFalse(empty.bannerMrec.isAdVisible)
    }

    @Test
    fun appOpenAdIsSkippedForASharedOrViewStartAnOpenDialogACopiedLinkAndAValidReward() {
        DownloadInputPresenter.dialogShowing = false // a static an earlier start test may have left set
        // Three page responses are queued, one for each link the input dialog fetches: /a, /b and
        // /c.
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("<html></html>"))
        server.enqueue(MockResponse().setBody("<html></html>"))
        server.enqueue(MockResponse().setBody("<html></html>"))
        server.start()
        try {
            val activity = StartAds.start(null).activity as FragmentActivity
            val ad = FilledAd(AdType.OpenApp)
            // A FilledAd is added straight to the open-app cache so a foreground event has
            // something to show.
            StartAds.controller().getOpenAppSettings().get().adCache.addAd(ad)
            foreground()
            assertEquals(1, ad.shown) // the plain start shows it

            val rewards = StartAds.controller().getAdConfig().get().rewardManager.get() as RewardManager
            // A reward valid for a day makes the next foreground skip the ad. Setting the bonus to
            // minus one day then expires it, so the reward does not cause the later skips.
            rewards.getReward().apply { redeemedTime = System.currentTimeMillis(); redeemedBonusTime = 86_400_000L }
            foreground()
            rewards.getReward().redeemedBonusTime = -86_400_000L

            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A copied link makes the foreground skip the ad. It is then replaced by text without
            // a link so it does not cause the later skips.
            clipboard.setPrimaryClip(ClipData.newPlainText("", "https://pin.it/abc"))
            foreground()
            clipboard.setPrimaryClip(ClipData.newPlainText("", "no link"))

            val presenter = (activity.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment).inputPresenter.get()
            // While the input dialog is open the foreground skips the ad. After dismissal the
            // count must still be 1 from the plain start.
            presenter.show(activity, server.url("/a").toString())
            foreground()
            presenter.dialog!!.dismiss()
            StartAds.idle()
            assertEquals(1, ad.shown)

            // A start with shared text opens the input dialog. Once it is dismissed, dialogShowing
            // must be false, so the skip that follows is due to the shared start and not to an
            // open dialog.
            val shared = StartAds.start(null, server.url("/b").toString()).activity as FragmentActivity
            (shared.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment).inputPresenter.get().dialog!!.dismiss()
            StartAds.idle()
            assertFalse(DownloadInputPresenter.dialogShowing)
            foreground()
            assertEquals(1, ad.shown)

            // A start from a tapped link follows the same steps, and the ad must again not show.
            val viewed = StartAds.startView(server.url("/c").toString()) as FragmentActivity
            (viewed.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment).inputPresenter.get().dialog!!.dismiss()
            StartAds.idle()
            assertFalse(DownloadInputPresenter.dialogShowing)
            foreground()
            assertEquals(1, ad.shown)
        } finally {
            server.shutdown()
        }
    }

    /** The app comes to the foreground, as the process lifecycle reports it. */
    private fun foreground() {
        // The cast to LifecycleRegistry allows pushing events by hand. STOP then START is a return
        // from the background, which is when the app-open ad is considered; the idle lets any show
        // run.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        StartAds.idle()
    }

    @Test
    fun aRenameOffersTheSampledInterstitial() {
        val activity = StartAds.start(null).activity as FragmentActivity
        val list = activity.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment
        val ad = FilledAd(AdType.Fullscreen)
        StartAds.controller().getFullscreenSettings().get().adCache.addAd(ad)
        // A real file is written, so the item has a file on disk to rename.
        val file = File(activity.filesDir, "clip.mp4").apply { writeText("x") }
        val item = DownloadItem().apply { download = DownloadUpdate().apply { id = 41; fileName = file.name; filePath = file.path } }

        // An empty name is rejected, and the view model reports the name_cant_empty message.
        rename(list, item, "")
        assertEquals(activity.getString(R.string.name_cant_empty), list.viewModel.message.value)
        // About one rename in three shows it.
        var renames = 0
        // Each try uses a new name: clip1, clip2 and so on, up to 60 tries. The count varies from
        // run to run, so it is printed. At one chance in three per rename, all 60 tries missing
        // would have a chance of (2/3)^60, about 2.7 × 10^-11.
        while (ad.shown == 0 && renames < 60) rename(list, item, "clip${++renames}")
        assertEquals(1, ad.shown)
        println("sampled interstitial after $renames renames")
    }

    /**
     * Opens the rename dialog, types the name into the first EditText found, presses OK and idles
     * 50 ms.
     */
    private fun rename(list: DownloadListFragment, item: DownloadItem, name: String) {
        list.showRenameDialog(item)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartAds.idle(50)
    }

    /**
     * Depth-first search for the first EditText in the dialog's view tree, or null if there is
     * none.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun removeAdsPurchaseAnswersUnpaid() {
        val activity = StartAds.start(null).activity as FragmentActivity
        // The purchase row is picked by its hint text. The dialog must say billing is not
        // supported, the product must stay unpurchased, and ads must stay enabled.
        StartAds.clickMoreRow(activity, R.string.more_product_name)
        assertTrue(StartAds.latestDialogText(), StartAds.latestDialogText().contains("Billing is not supported"))
        val tab = activity.supportFragmentManager.findFragmentById(R.id.drawer_container) as MoreTabFragment
        assertFalse(tab.iabManager.get().isPurchased("com.example.app.remove_ads"))
        assertTrue(StartAds.controller().getAdConfig().get().isEnabled)
    }
}
