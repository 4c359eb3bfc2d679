package com.code.app.view.main.reward

import androidx.lifecycle.viewModelScope
import app.ui.PagingViewModel
import com.code.app.view.main.reward.model.BuyItem
import kotlinx.coroutines.launch

/** The reward shop's list: the items the config offers for gems. */
class RewardProfileViewModel : PagingViewModel<BuyItem>() {
    lateinit var rewardAdManager: dagger.Lazy<*>

    override fun fetch() {}

    override fun reload() {
        viewModelScope.launch { reloadRewards(this@RewardProfileViewModel) }
    }
}
