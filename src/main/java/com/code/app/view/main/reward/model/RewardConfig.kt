package com.code.app.view.main.reward.model

/**
 * Defaults allow 5 rewards per hour and 10 per day, each worth one gem.
 */
data class RewardConfig(
    val maxPerHour: Int = 5,
    val maxPerDay: Int = 10,
    val gemsPerReward: Int = 1,
)
