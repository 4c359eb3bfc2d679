/*
 * Loads the reward items off the main thread and then publishes them through the view model's
 * reset value.
 */
package com.code.app.view.main.reward

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reloadRewards(model: RewardProfileViewModel) {
    val data = withContext(Dispatchers.IO) {
        loadRewards(model)
    }
    model.reset.value = data
}
