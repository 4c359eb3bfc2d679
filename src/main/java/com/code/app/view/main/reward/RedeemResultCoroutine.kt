/*
 * Spends gems on a shop item in a suspend call. Items longer than 30 days are rejected at once.
 * The gem check and deduction run on the IO dispatcher under a lock, then the result dialog is
 * shown and a Firebase Analytics event is logged.
 */
package com.code.app.view.main.reward

import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.FragmentActivity
import app.alerts.DialogHelper
import com.code.app.view.main.reward.model.BuyItem
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun redeemResult(
    manager: RewardManager,
    item: BuyItem,
    activity: FragmentActivity,
    finished: (() -> Any?)?
) {
    if (item.days > 30) {
        return
    }
    // 1: redeemed, 3: negative value, 2: otherwise
    val result = withContext(Dispatchers.IO) {
        // Locks the same Reward object as RewardManager.onRewardEarned, so earning and spending
        // gems never interleave.
        synchronized(manager.getReward()) {
            if (item.value > 0 && manager.getReward().gems >= item.value) {
                val reward = manager.getReward()
                reward.gems -= item.value.toInt()
                // Example: value 50, gems 120, days 7 gives gems 70 and a bonus time of remainTime
                // plus 604,800,000 ms.
                reward.redeemedBonusTime = reward.remainTime + 86400000L * item.days
                reward.redeemedTime = System.currentTimeMillis()
                manager.saveReward(reward)
                1
            } else if (item.value < 0) {
                3
            } else {
                2
            }
        }
    }
    if (androidx.work.impl.r_2.i(activity)) {
        DialogHelper.show(activity, 2132017165, RedeemDialogAction(result, manager, activity))
    }
    val fb = FirebaseAnalytics.getInstance(manager.context)

    val bundle = Bundle()
    bundle.putString("installation_id", manager.installationId)
    // Whole days, truncated, so a remainTime of 1.5 days logs 1.
    bundle.putInt("redeemed_total_days", (manager.getReward().remainTime / 86400000L).toInt())
    bundle.putInt("redeemed_days", item.days)
    val currentTimeMillis = System.currentTimeMillis()
    bundle.putString("redeemed_at", DateFormat.format("yyyy-MM-dd HH:mm:ss", Date(currentTimeMillis)).toString())

    fb.logEvent("user_redeemed", bundle)

    // Runs for every result code; only the early return for items over 30 days skips it.
    finished?.invoke()
}
