/*
 * Tests RewardManager and its listener without starting the whole app. A bare Application with an
 * empty injector lets fragments attach, AppAssets answers null for every key, and the system clock
 * is set to now before each test so same-day checks work. Each manager() call builds a fresh
 * RewardManager over the same files directory, so a second one shows what the first saved. The
 * tests cover counting earned rewards, the hourly limit, redeeming gems for ads-free time and
 * loading the shop list from the encrypted config.
 */
package com.code.app.view.main.reward

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.d0_2
import app.ads.AdConfig
import app.billing.BillingManager
import app.security.CryptoUtils
import config.AppConfigHolder
import app.ui.Navigator
import com.code.app.R
import com.code.app.view.main.reward.model.BuyItem
import com.code.domain.logic.model.AppAssets
import com.google.gson.Gson
import com.quatera.lib.AdDisplayController
import com.quatera.lib.AdInstance
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An application that injects nothing, so the reward screens attach. */
class RewardTestApp : Application(), HasAndroidInjector {
    override fun androidInjector() = AndroidInjector<Any> {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = RewardTestApp::class)
class RewardTest {
    private val app = RuntimeEnvironment.getApplication()
    // The native stand-in gives no salts: the reward file is encrypted with empty ones.
    private val assets = object : AppAssets {
        override fun getInt(key: String): Int? = null
        override fun getString(key: String): String? = null
        override fun getAll() = HashMap<String, String>()
    }

    // The framework's clock (DateUtils.isToday) starts near 1970 under Robolectric: set it to now.
    @Before
    fun clock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    private fun manager(): RewardManager {
        // lateinit lets the ad controller's lambda capture the manager before it exists; that
        // lambda must not run before the assignment below.
        lateinit var manager: RewardManager
        val ads = AdDisplayController { AdConfig({ BillingManager(app) }, { manager }) }
        manager = RewardManager(app, ads, Gson(), assets, Navigator(app))
        return manager
    }

    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup because AppCompat views inflated in the activity need an
        // AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun earnedRewardAddsGemsAndTodaysCountAndShowsCongratulationOnce() {
        val manager = manager()
        val activity = activity()
        // A close adds nothing, each rewarded result adds a gem, and the congratulation must show
        // only once however many rewards arrive.
        val listener = d0_2(AtomicBoolean(true), manager, activity, 3)
        listener.onResult(AdInstance.RESULT_CLOSED, null)
        assertEquals(0, manager.getReward().gems)
        listener.onResult(AdInstance.RESULT_REWARDED, null)
        listener.onResult(AdInstance.RESULT_REWARDED, null)
        // Runs whatever the listener posted to the main looper before gems and fragments are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, manager.getReward().gems)
        assertEquals(2, manager.getReward().todayRewards.size)
        val shown = activity.supportFragmentManager.fragments.filterIsInstance<CongratulationFragment>()
        assertEquals(1, shown.size)
        // Saved in the reward file: a new manager reads the same gems back.
        assertTrue(File(app.filesDir, "rw.so").exists())
        // A new manager reads the file again, so 2 here means the earned rewards were written.
        assertEquals(2, manager().getReward().gems)
    }

    @Test
    fun hourlyLimitHoldsAfterTheHoursRewards() {
        val manager = manager()
        // maxPerHour - 1 rewards keep the count one under the cap and the next one reaches it;
        // with a cap of 5, four leave it open and the fifth closes it.
        repeat(manager.config.maxPerHour - 1) { manager.onRewardEarned() }
        assertFalse(manager.isHourlyLimitReached())
        manager.onRewardEarned()
        assertTrue(manager.isHourlyLimitReached())
    }

    @Test
    fun redeemSpendsGemsAndExtendsAdsFreeTimeOnlyWhenAllowed() = runBlocking {
        val manager = manager()
        val activity = activity()
        // Five rewards give 5 gems, one each, as the checks below rely on.
        repeat(5) { manager.onRewardEarned() }
        // 6 gems cost more than the 5 held, so nothing is spent and no ads-free time starts.
        redeemResult(manager, BuyItem("big", "", 1, 6f), activity, null)
        assertEquals(5, manager.getReward().gems)
        assertFalse(manager.getReward().isValidRedeemed)
        // A 31-day item is refused although it costs only 1 gem, so the gems stay at 5.
        redeemResult(manager, BuyItem("long", "", 31, 1f), activity, null)
        assertEquals(5, manager.getReward().gems)
        // The 7-day item at 3 gems is allowed: 5 - 3 = 2.
        redeemResult(manager, BuyItem("week", "", 7, 3f), activity, null)
        assertEquals(2, manager.getReward().gems)
        val remain = manager.getReward().remainTime
        assertTrue(remain > 6 * 86_400_000L && remain <= 7 * 86_400_000L)
        // A fresh manager reads the same 2 gems from the saved file.
        assertEquals(2, manager().getReward().gems)
    }

    @Test
    fun shopListsTheItemsTheConfigGives() = runBlocking {
        val manager = manager()
        // Plain JSON for two BuyItem rows, encrypted with null arguments as in RewardStartTest, so
        // the view model can decrypt it.
        val items = "[{\"id\":\"w\",\"title\":\"Week\",\"days\":7,\"value\":3.0},{\"id\":\"d\",\"title\":\"Day\",\"days\":1,\"value\":1.0}]"
        AppConfigHolder.config.rwdBis = CryptoUtils.encrypt(items, null, null)
        val model = RewardProfileViewModel()
        // The view model gets the manager through a dagger.Lazy set by hand in place of injection.
        model.rewardAdManager = dagger.Lazy { manager }
        try {
            reloadRewards(model)
            // Days come out in the list's order: 7, then 1.
            assertEquals(listOf(7, 1), model.reset.value!!.map { it.days })
            // A list the (empty) salts can't open leaves the shop empty.
            AppConfigHolder.config.rwdBis = "not a list"
            reloadRewards(model)
            assertEquals(0, model.reset.value!!.size)
        } finally {
            // Clearing rwdBis in finally keeps this list out of the shared AppConfigHolder.config
            // that other tests read.
            AppConfigHolder.config.rwdBis = null
        }
    }
}
