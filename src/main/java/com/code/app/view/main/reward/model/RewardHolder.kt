package com.code.app.view.main.reward.model

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicBoolean

/** Gives the user's reward state (RewardManager does). */
interface RewardHolder {
    fun getReward(): Reward

    /** A rewarded ad answered [code]; on the reward, earn it and show the congratulation once while [show] holds. */
    fun onRewardedAdResult(code: Int, show: AtomicBoolean, activity: FragmentActivity)
}
