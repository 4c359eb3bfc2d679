/*
 * Drives the reward feature end to end through the started app. Each test starts it with a config
 * whose shop list is encrypted the way the app reads it, then opens the reward shop from the More
 * tab's rewards row. It then works on the shop's RewardManager directly to set gems or the
 * rewarded-ad history before clicking. Results are read from dialog texts, the activity's
 * fragments and the saved reward file. StartAds.reset runs after each test so ad state does not
 * carry into the next one.
 */
package com.code.app.view.main.reward

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.security.CryptoUtils
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.view.main.reward.model.BuyItem
import com.google.gson.Gson
import com.quatera.lib.AdType
import com.quatera.lib.FilledAd
import com.quatera.lib.StartAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The reward jobs from the start command, through the More tab's rewards row and the reward shop it opens. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class RewardStartTest {
    /** The config's shop list, encrypted as the app reads it (the native stand-in gives empty salts). */
    private val config = StartAds.config().apply {
        // Two items, week (7 days for 3 gems) and day (1 day for 1 gem), are turned into JSON with
        // Gson before encryption; the shop test expects both rows in this order.
        rwdBis = CryptoUtils.encrypt(Gson().toJson(listOf(BuyItem("week", "Week", 7, 3f), BuyItem("day", "Day", 1, 1f))), null, null)
    }

    @After
    fun reset() = StartAds.reset()

    /**
     * single() fails if the rewards row opened no shop or more than one.
     */
    private fun openShop(activity: FragmentActivity): RewardProfileFragment {
        StartAds.clickMoreRow(activity, R.string.more_ad_config_r)
        return activity.supportFragmentManager.fragments.filterIsInstance<RewardProfileFragment>().single()
    }

    /**
     * Idles after the click so the dialog or ad request the button starts has run before the
     * caller checks it.
     */
    private fun watchAd(shop: RewardProfileFragment) {
        shop.requireView().findViewById<View>(R.id.btnWatchAd).performClick()
        StartAds.idle()
    }

    @Test
    fun rewardedAdRequestStopsAtTheDailyAndHourlyLimits() {
        val activity = StartAds.start(config).activity as FragmentActivity
        val shop = openShop(activity)
        val manager = shop.rewardManager.get() as RewardManager
        val now = System.currentTimeMillis()
        // maxPerDay timestamps, all stamped now, put today's count at the daily limit, and the
        // daily-limit message with that number is expected.
        manager.saveReward(manager.getReward().apply { todayRewards = ArrayList(List(manager.config.maxPerDay) { now }) })
        watchAd(shop)
        assertTrue(StartAds.latestDialogText().contains(activity.getString(R.string.reward_daily_limit_message, manager.config.maxPerDay)))

        // Then maxPerHour entries, all within the hour, put the count at the hourly cap, and the
        // hourly message is expected.
        manager.saveReward(manager.getReward().apply { todayRewards = ArrayList(List(manager.config.maxPerHour) { now }) })
        watchAd(shop)
        assertTrue(StartAds.latestDialogText().contains(activity.getString(R.string.reward_hourly_limit_message)))

        // Under the limits the ad is asked for; the networks have no fill, so "no ad" ends the wait.
        manager.saveReward(manager.getReward().apply { todayRewards = ArrayList() })
        watchAd(shop)
        val noAd = activity.getString(R.string.reward_no_ad_message)
        assertTrue(StartAds.until { StartAds.latestDialogText().contains(noAd) })
        // No ad was shown, so gems stay at zero.
        assertEquals(0, manager.getReward().gems)
    }

    @Test
    fun anEarnedRewardAddsGemsAndShowsTheCongratulation() {
        val activity = StartAds.start(config).activity as FragmentActivity
        // A filled rewarded ad sits in the ad cache before the shop opens, so the button has an ad
        // to show; the test then expects it shown exactly once.
        val ad = FilledAd(AdType.Rewarded)
        StartAds.controller().getRewardSettings().get().adCache.addAd(ad)
        val shop = openShop(activity)
        watchAd(shop)
        val manager = shop.rewardManager.get() as RewardManager
        assertEquals(1, ad.shown)
        // One reward takes gems from 0 to gemsPerReward and adds one timestamp to today's list.
        assertEquals(manager.config.gemsPerReward, manager.getReward().gems)
        assertEquals(1, manager.getReward().todayRewards.size)
        val shown = activity.supportFragmentManager.fragments.filterIsInstance<CongratulationFragment>().single()
        assertTrue(StartAds.texts(shown.requireView()).contains(activity.getString(R.string.text_total_gems, manager.config.gemsPerReward)))
        Start.draw(activity.window.decorView, "reward_congratulation")
        shown.requireView().findViewById<View>(R.id.btnCongratulationClose).performClick()
        // until waits for the close to remove the fragment rather than expecting it to happen at
        // once.
        assertTrue(StartAds.until { activity.supportFragmentManager.fragments.none { it is CongratulationFragment } })
    }

    @Test
    fun theShopListsTheConfigItemsAndRedeemsOneForGems() {
        val activity = StartAds.start(config).activity as FragmentActivity
        val shop = openShop(activity)
        val manager = shop.rewardManager.get() as RewardManager
        // 5 gems are enough for the week item at 3 gems and leave 2.
        manager.saveReward(manager.getReward().apply { gems = 5 })
        // refreshProfile makes the shop read the saved gems again.
        shop.refreshProfile()
        val rows = shop.requireView().findViewById<RecyclerView>(R.id.rvRedeemItems)
        // Waits for both the adapter count and the laid-out children to reach 2, so child 0 exists
        // and is the week row before it is clicked.
        assertTrue(StartAds.until { rows.adapter?.itemCount == 2 && rows.childCount == 2 })
        Start.draw(activity.window.decorView, "reward_shop")

        rows.getChildAt(0).performClick() // "Week": 3 gems for 7 ads-free days, in the buy dialog
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val week = BuyItem("week", "Week", 7, 3f)
        // The first argument is the failure message, so a mismatch prints the dialog's text.
        assertTrue(StartAds.latestDialogText(), StartAds.latestDialogText().contains(week.getDeductionGems(activity)))
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // 5 - 3 = 2 once the positive button's work has run; until covers any delay.
        assertTrue(StartAds.until { manager.getReward().gems == 2 })
        val remain = manager.getReward().remainTime
        // The ads-free time is just under 7 days: more than 6 × 86,400,000 ms and at most 7 ×
        // 86,400,000 ms, since some milliseconds pass after the redeem.
        assertTrue(remain > 6 * 86_400_000L && remain <= 7 * 86_400_000L)
        assertTrue(manager.getReward().isValidRedeemed) // ads are off until then
        // Saved in the encrypted reward file: no plain JSON there, and the state reads back.
        val file = File(activity.filesDir, "rw.so")
        // rw.so is the reward file; no "gems" text in it shows the saved state is not plain JSON.
        assertFalse(file.readText().contains("gems"))
        // loadReward reads the state back from the file, so 2 gems there show the redeem was
        // saved.
        assertTrue("file", StartAds.until { manager.loadReward().gems == 2 })
    }
}
