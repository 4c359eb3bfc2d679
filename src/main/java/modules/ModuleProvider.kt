package modules

import app.ads.AdConfig
import app.ads.placement.AdPresenter
import app.ads.placement.AdSettingsManager
import com.quatera.lib.AdDisplayController
import inject.DependencyProvider
import javax.inject.Provider

/**
 * The ads part of the graph, chosen by [kind], from one provider: 0 the ad display controller
 * over the ad source, 1 the ad config itself, 2 and 3 the native ad presenters (details, exit),
 * 4 the ad settings, each on the ad config. [module] is the stateless graph module it belongs to.
 */
class ModuleProvider(private val module: Any?, private val provider: Provider<*>, private val kind: Int) : DependencyProvider<Any> {

    override fun get(): Any = when (kind) {
        0 -> AdDisplayController(provider)
        1 -> provider.get() as AdConfig
        2, 3 -> AdPresenter(provider.get() as AdConfig)
        else -> AdSettingsManager(provider.get() as AdConfig)
    }
}
