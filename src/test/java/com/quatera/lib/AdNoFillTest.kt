/*
 * Checks ad loading when the networks report no fill. The tests use an AdDisplayController built
 * around an AdController whose config supplies a BillingManager and a RewardHolder that returns
 * one shared Reward object the tests can edit. networks names "unity" for the rewarded and banner
 * slots, and settings maps their ids. One test attaches a banner slot and expects it to hide once
 * the looper runs. Another marks the reward as redeemed and expects only rewarded ads to load. The
 * third calls the AdMob banner and rewarded wrappers directly and expects a failure result and a
 * rewarded ad that is not ready.
 */
package com.quatera.lib

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.ads.AdConfig
import app.ads.admob.AdMobBannerAd
import app.ads.admob.AdMobFullscreenAd
import app.billing.BillingManager
import com.code.app.view.main.reward.model.Reward
import com.code.app.view.main.reward.model.RewardHolder
import network.NetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdNoFillTest {
    private val app = RuntimeEnvironment.getApplication()
    private val reward = Reward()
    /**
     * The controller receives a lambda that builds the AdController. Its context is a dagger.Lazy
     * around the AdConfig, so billing and reward are created only when first asked for.
     */
    private val controller = AdDisplayController {
        AdController().apply { context = dagger.Lazy { AdConfig({ BillingManager(app) }, {
            object : RewardHolder {
                override fun getReward() = reward
                override fun onRewardedAdResult(code: Int, show: java.util.concurrent.atomic.AtomicBoolean, activity: androidx.fragment.app.FragmentActivity) {}
            }
        }) } }
    }
    private val networks = NetworkConfig(rewardedIds = listOf("unity"), bannerIds = listOf("unity"))
    private val settings = hashMapOf<String, Any?>("unity_rewarded_id" to "Rewarded", "unity_banner_id" to "Banner")

    @Test
    fun bannerSlotHidesWhenBannerHasNoFill() {
        controller.loadAds(app, networks, settings)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val slot = DefaultBannerAdDisplayView(activity, null)
        // The slot is set visible first, so seeing it hidden later proves the no-fill path changed
        // it.
        slot.isAdVisible = true
        // attach returns true and adds one child at once. The slot hides only after the queued
        // no-fill callback runs during idle.
        assertTrue(slot.attach(controller))
        assertEquals(1, slot.childCount)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(slot.isAdVisible)
    }

    @Test
    fun validRewardLoadsOnlyRewardedAds() {
        // The reward is redeemed now with 86,400,000 ms (24 × 60 × 60 × 1000, one day) of bonus
        // time. With it, the controller caches the one rewarded ad and no banner ads.
        reward.redeemedTime = System.currentTimeMillis()
        reward.redeemedBonusTime = 86_400_000L
        controller.loadAds(app, networks, settings)
        assertEquals(1, controller.getRewardSettings().get().adCache.ads.size)
        assertEquals(0, controller.getBannerSettings().get().adCache.ads.size)
    }

    @Test
    fun adMobBannerAndRewardedReportNoFill() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The keys follow the "<source>_<type>_id" pattern that AdRequest is given along with the
        // source "admob".
        val ids = mapOf("admob_banner_id" to "banner-unit", "admob_rewarded_id" to "rewarded-unit")
        val results = ArrayList<Pair<Int, Any?>>()
        // The banner's listener records every (code, data) pair it gets, so the test can check
        // both count and content.
        AdMobBannerAd(activity, AdRequest(app, ids, "admob", AdType.Banner), controller)
            .show(DefaultBannerAdDisplayView(activity, null), ResultListener { code, data -> results.add(code to data) }, null)
        val rewarded = AdMobFullscreenAd(activity, AdRequest(app, ids, "admob", AdType.Rewarded), 1)
        var error: Any? = null
        // The whenReady callback gets a non-null value when the load fails; it is kept in error.
        rewarded.whenReady { error = it }
        shadowOf(Looper.getMainLooper()).idle()
        // After idle the banner must have reported exactly once, with code -1 and data 3.
        assertEquals(listOf(-1 to 3), results)
        assertNotNull(error)
        assertFalse(rewarded.isReady())
    }
}
