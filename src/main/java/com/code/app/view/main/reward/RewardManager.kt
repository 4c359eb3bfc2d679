/*
 * Owns the user's reward state and the rewarded-ad flow. The Reward is loaded lazily from an
 * encrypted file in the app's files directory and cached. Each save refreshes the cache and
 * rewrites the file. Before an ad is requested, the daily cap and then the hourly cap are checked.
 * A ready ad is shown at once; otherwise a loading dialog and a load listener share one
 * AtomicBoolean. An ad result of rewarded credits gems, and that AtomicBoolean lets the
 * congratulation screen appear only once.
 */
package com.code.app.view.main.reward

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.K_2
import androidx.lifecycle.d0_2
import androidx.lifecycle.lifecycleScope
import app.action.ActionCallback
import app.action.ActivityCallback
import app.ads.AdRequest
import app.ads.placement.AdSettingsManager
import app.alerts.DialogHelper
import app.callbacks.ManagerCallback
import app.common.StatelessCallback
import app.dialogs.DialogHolder
import app.download.tasks.PinFetchTask
import app.security.CryptoUtils
import app.ui.Navigator
import com.quatera.lib.AdDisplayController
import com.quatera.lib.AdInstance
import com.code.app.view.main.reward.model.Reward
import com.code.app.view.main.reward.model.RewardHolder
import com.code.app.view.main.reward.model.RewardConfig
import com.code.domain.logic.model.AppAssets
import com.google.gson.Gson
import java.io.File
import java.io.StringWriter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardManager(
    val context: Context,
    val adManager: AdDisplayController,
    val gson: Gson,
    val appAssets: AppAssets,
    val navigator: Navigator
) : RewardHolder {
    /**
     * Supplies the limits used here (maxPerDay, maxPerHour) and gemsPerReward.
     */
    var config = RewardConfig()

    /**
     * Null until the first getReward call; saveReward replaces it.
     */
    private var reward: Reward? = null
    val stateHolder = K_2()

    var installationId = ""

    /**
     * A missing file, or any decrypt or parse failure, leaves a fresh Reward in place of the
     * stored one.
     */
    fun loadReward(): Reward {
        var reward = Reward()
        val file = File(context.filesDir, "rw.so")
        if (file.exists()) {
            try {
                val json = file.readText()
                val projectSalt = appAssets.getString("rwp")
                val buildSalt = appAssets.getString("rws")
                val decrypted = CryptoUtils.decrypt(json, projectSalt, buildSalt)
                reward = gson.fromJson(decrypted, Reward::class.java) ?: Reward()
            } catch (e: Throwable) {
                io.reactivex.rxjava3.internal.operators.observable.h_2.l()
            }
        }
        // Drops timestamps from earlier days so they never count toward maxPerDay.
        reward.todayRewards = ArrayList(reward.todayRewards.filter { DateUtils.isToday(it) })
        return reward
    }

    fun saveReward(reward: Reward) {
        reward.todayRewards = ArrayList(reward.todayRewards.filter { DateUtils.isToday(it) })
        // The cache is updated before the write, so the in-memory state holds the change even when
        // writing the file fails.
        this.reward = reward
        try {
            val stringWriter = StringWriter()
            gson.toJson(reward, Reward::class.java, gson.newJsonWriter(stringWriter))
            val json = stringWriter.toString()
            val projectSalt = appAssets.getString("rwp")
            val buildSalt = appAssets.getString("rws")
            // Uses the same two asset strings as loadReward; the file can only be read back if
            // these match.
            val encrypted = CryptoUtils.encrypt(json, projectSalt, buildSalt)
            val file = File(context.filesDir, "rw.so")
            file.writeText(encrypted)
        } catch (e: Throwable) {
            io.reactivex.rxjava3.internal.operators.observable.h_2.l()
        }
    }

    /**
     * Example: at 14:37:12.500 the window is 14:00:00.000 up to but excluding 15:00:00.000, and
     * only today's rewards inside it are counted.
     */
    fun isHourlyLimitReached(): Boolean {
        // Start of the current hour
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val currentHour = calendar.time.time
        val nextHour = currentHour + 3600000
        val rewards = getReward().todayRewards.filter { DateUtils.isToday(it) }.sorted()
            .filter { it in currentHour until nextHour }.size
        return rewards >= config.maxPerHour
    }

    /**
     * Reads the file on the first call only; later calls return the cached object.
     */
    override fun getReward(): Reward = reward ?: loadReward().also { reward = it }

    /**
     * A rewarded ad was watched: adds the gems and counts the reward for today and this hour, then
     * saves.
     */
    fun onRewardEarned(): Reward {
        val reward = getReward()
        // Holds the Reward's lock while gems and timestamps change, matching the lock taken in
        // redeemResult.
        synchronized(reward) {
            val now = System.currentTimeMillis()
            reward.gems += config.gemsPerReward
            reward.todayRewards.add(now)
            reward.lastEarningAt = now
            saveReward(reward)
        }
        return reward
    }

    /** The rewarded ad's listener (d0_2 kind 3): on the reward, earn it and show the congratulation once. */
    override fun onRewardedAdResult(code: Int, show: AtomicBoolean, activity: FragmentActivity) {
        // Results other than rewarded leave the state unchanged.
        if (code != AdInstance.RESULT_REWARDED) return
        val reward = onRewardEarned()
        // getAndSet(false) lets only the first rewarded callback for one ad show the fragment, and
        // only while the activity is alive.
        if (show.getAndSet(false) && !activity.isFinishing && !activity.isDestroyed) {
            val fragment = CongratulationFragment()
            fragment.arguments = Bundle().apply {
                putInt(CongratulationFragment.ARG_EARNED, config.gemsPerReward)
                putInt(CongratulationFragment.ARG_TOTAL, reward.gems)
            }
            navigator.showFragment(activity.supportFragmentManager, fragment)
        }
    }

    fun onRewardScreenOpened(activity: FragmentActivity, finished: () -> Any?) {
        DialogHelper.show(activity, 2132017165, ActionCallback(2, finished))
        // firstUsedAt is stamped once and saved on the IO dispatcher in the activity's lifecycle
        // scope.
        if (getReward().firstUsedAt == 0L) {
            getReward().firstUsedAt = System.currentTimeMillis()
            activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    saveReward(getReward())
                }
            }
        }
    }

    /**
     * Creates the profile fragment through the fragment factory, with empty arguments, and hands
     * it to the navigator.
     */
    fun openProfile(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        val fragment =
            fragmentManager.fragmentFactory.instantiate(
                Fragment::class.java.classLoader!!,
                RewardProfileFragment::class.java.name
            )
        fragment.arguments = Bundle()
        navigator.showFragment(fragmentManager, fragment)
    }

    fun requestAd(activity: FragmentActivity, action: (() -> Any?)?) {
        val maxPerDay =
            getReward().todayRewards.filter { DateUtils.isToday(it) }.size >= config.maxPerDay
        // The daily cap is checked before the hourly cap, so a user over both sees the daily
        // dialog.
        if (maxPerDay) {
            DialogHelper.show(activity, 2132017165, ManagerCallback(14, this, activity))
            return
        }

        if (isHourlyLimitReached()) {
            DialogHelper.show(activity, 2132017165, StatelessCallback(21))
            return
        }

        if (getReward().firstUsedAt == 0L) {
            getReward().firstUsedAt = System.currentTimeMillis()
            activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    saveReward(getReward())
                }
            }
        }

        val ads = adManager.rewardedAd().get() as AdSettingsManager
        if (ads.loader.isLoaded()) {
            showAd(activity, ads)
        } else {
            // Shared by the loading dialog callback and the load listener.
            val show = AtomicBoolean(true)
            DialogHolder.showLoading(
                activity,
                2131886088,
                ImageView.ScaleType.FIT_CENTER,
                activity.getString(2131952114),
                true,
                activity.getString(2131951690),
                false,
                ActivityCallback(12, show, activity)
            )
            ads.addLoadListener(PinFetchTask(show, ads, this, activity, action, 2))
        }
    }

    fun showAd(activity: FragmentActivity, ads: AdSettingsManager) {
        // Checks again that the ad is loaded and the activity is alive, since this can run after
        // waiting for a load.
        if (ads.loader.isLoaded() && !activity.isFinishing && !activity.isDestroyed) {
            val show = AtomicBoolean(true)
            // A new flag for each showing, so the congratulation guard in onRewardedAdResult
            // resets per ad.
            val callback = d0_2(show, this, activity, 3)
            try {
                val reward = ads.loader.getAd(ads.placement)
                if (reward != null) {
                    // The ad source's name is copied into the request along with the listener.
                    val config = reward.source.name
                    val req = AdRequest().apply { adSourceName = config; listener = callback }
                    reward.show(activity, req, null)
                }
            } catch (e: Throwable) {
                // Failures while showing the ad are ignored.
            }
        }
    }

    companion object {
        /** The reward times that fall on today. */
        @JvmStatic
        fun filterTodayRewards(reward: Reward): List<Long> = reward.todayRewards.filter { DateUtils.isToday(it) }
    }
}
