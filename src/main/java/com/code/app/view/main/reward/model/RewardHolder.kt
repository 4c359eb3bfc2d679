package com.code.app.view.main.reward.model

/** Gives the user's reward state (RewardManager does). */
interface RewardHolder {
    fun getReward(): Reward
}
