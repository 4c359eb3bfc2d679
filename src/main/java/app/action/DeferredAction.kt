package app.action

import app.ads.placement.AdSettingsManager
import com.code.app.view.main.reward.RewardProfileFragment
import com.code.app.view.main.reward.model.BuyItem
import com.code.domain.app.model.AppConfig
import com.code.domain.app.model.ContentSelector
import java.util.concurrent.Callable

/** Mode 5: the Pinterest selector of the app config, or an empty one. Other modes (4: a library's
 * repository source) take other first arguments and are never called. As a block: mode 13 hands the
 * ad settings' readiness to the reward callback once they load, 15 refreshes the reward profile
 * when the reward screen's dialog ends, 16 redeems the item of the buy dialog. */
class DeferredAction(private val mode: Int, private val config: Any?, private val store: Any?) : Callable<ContentSelector>, () -> Any? {
    override fun call(): ContentSelector = (config as AppConfig).pis ?: ContentSelector()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (mode) {
        13 -> (config as (Boolean) -> Any?).invoke((store as AdSettingsManager).settings.isReady())
        15 -> (config as RewardProfileFragment).refreshProfile()
        else -> (config as RewardProfileFragment).redeem(store as BuyItem)
    }
}
