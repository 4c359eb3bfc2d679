package com.quatera.lib

import android.app.Activity
import android.content.Context
import ads.AssetAdController
import app.ads.AdConfig
import app.ads.admob.AdMobProvider
import app.ads.placement.AdPresenter
import app.ads.placement.AppOpenAdController
import app.ads.placement.AdSettingsManager
import app.ads.placement.SampledAdDisplay
import app.ads.unity.UnityAdFactory
import com.code.domain.app.model.AppConfig
import javax.inject.Provider
import network.NetworkConfig

/**
 * Holds the ad networks and one cache per ad format. setup readies the networks with the main
 * activity; once the app config is loaded, loadAds asks every network for its ads and files them
 * in the caches, which the placements, the app-open controller and the banner views show from.
 */
class AdDisplayController(private val adConfigProvider: Provider<*>) {

    val networks: List<RewardAdLoader> = listOf(AdMobProvider(), UnityAdFactory())

    private val settings = AdType.values().associateWith { type ->
        lazy { AdSettingsManager(adConfig).also { it.placement = type.key } }
    }

    // The graph hands over the asset ad controller; its context slot is the graph's ad config.
    private val adConfig: AdConfig get() = (adConfigProvider.get() as AdController).context.get() as AdConfig

    private fun settingsOf(type: AdType) = Provider { settings.getValue(type).value }

    fun getAdConfig(): Provider<AdConfig> = Provider { adConfig }

    fun getRewardSettings(): Provider<AdSettingsManager> = settingsOf(AdType.Rewarded)
    fun getFullscreenSettings(): Provider<AdSettingsManager> = settingsOf(AdType.Fullscreen)
    fun getOpenAppSettings(): Provider<AdSettingsManager> = settingsOf(AdType.OpenApp)
    fun getBannerSettings(): Provider<AdSettingsManager> = settingsOf(AdType.Banner)
    fun getNativeDetailsSettings(): Provider<AdSettingsManager> = settingsOf(AdType.NativeDetails)
    fun getNativeExitSettings(): Provider<AdSettingsManager> = settingsOf(AdType.NativeExit)
    fun getNativeBannerSettings(): Provider<AdSettingsManager> = settingsOf(AdType.NativeBanner)

    // Members of com.quatera.lib.AdDisplayController that wait for AppOpenAdController (import
    // app.ads.placement.AppOpenAdController with them). The graph builds the controller (ModuleBinding
    // kind 0) and hands it over; it shows from the cache that loadAds fills for the app-open format.

    /** The app-open ad's controller, as the graph hands it over. */
    var appOpenAd: AppOpenAdController? = null

    fun getAppOpenAd(): Provider<AppOpenAdController> = Provider {
        checkNotNull(appOpenAd) { "No app-open ad controller" }.also { it.adCache = getOpenAppSettings().get().adCache }
    }

    val appOpenAdController: Provider<AppOpenAdController> get() = getAppOpenAd()

    fun rewardedAd(): Provider<AdSettingsManager> = getRewardSettings()
    fun getSettingsManager(): Provider<AdSettingsManager> = getRewardSettings()

    private val sampled by lazy {
        SampledAdDisplay(adConfig).also { it.adCache = getFullscreenSettings().get().adCache }
    }
    private val presenter by lazy {
        AdPresenter(adConfig).also { it.adCache = getNativeDetailsSettings().get().adCache }
    }
    private val exitPresenter by lazy {
        AdPresenter(adConfig).also { it.adCache = getNativeExitSettings().get().adCache }
    }

    fun adDisplay(): Provider<SampledAdDisplay> = Provider { sampled }
    val presenterProvider: Provider<AdPresenter> = Provider { presenter }
    val exitPresenterProvider: Provider<AdPresenter> = Provider { exitPresenter }

    /** Readies every network with the main activity (consent is asked there). */
    fun setup(activity: Activity, settings: HashMap<String, Any?>) {
        for (network in networks) {
            network.registry = this
            runCatching { network.setup(activity, settings) }
                .onFailure { logging.Logger.error("Ad network ${network.placementId} setup failed: $it") }
        }
    }

    /** Called once the app config is loaded: every network files its ads, then they load. */
    fun loadAds(context: Context, networkConfig: NetworkConfig, settings: HashMap<String, Any?>) {
        for (network in networks) {
            runCatching { network.loadAds(context, networkConfig, settings, this) }
                .onFailure { logging.Logger.error("Ad network ${network.placementId} failed to load: $it") }
        }
        val config = adConfig
        for (type in AdType.values()) {
            if (type != AdType.Banner) getSettingsFor(type).adCache.preload(config)
        }
    }

    private var started = false

    /**
     * The main screen calls this once the app config is loaded: the networks are set up with the
     * activity and asked for their ads (the ad unit ids are the app's bundled assets and the config's,
     * the networks of each format come from the config), then the screen's banner slot shows from
     * the banner cache.
     */
    fun start(activity: Activity, config: AppConfig, banner: DefaultBannerAdDisplayView?) {
        if (!started) {
            started = true
            val settings = HashMap<String, Any?>()
            (adConfigProvider.get() as? AssetAdController)?.assets?.getAll()?.forEach { (key, value) -> settings[key.toString()] = value }
            config.adUnits?.let { settings.putAll(it) }
            val networks = (config.adNetworks ?: NetworkConfig()).apply { if (rewardedIds.isEmpty()) rewardedIds = config.rewardedAdSources }
            setup(activity, settings)
            loadAds(activity, networks, settings)
        }
        banner?.attach(this)
    }

    private fun getSettingsFor(type: AdType) = settings.getValue(type).value

    fun reset(activity: Activity) {
        networks.forEach { it.reset(activity) }
        settings.values.filter { it.isInitialized() }.forEach { it.value.adCache.clear() }
    }

    /** False while the user works a screen's menu: no ad should break in then. */
    var active = true
        private set

    fun setActive(active: Boolean) {
        this.active = active
    }

    /** The app-open ad's "skip the next show" switch; the application sets it when it builds that ad. */
    var onSkipNextAd: ((Boolean) -> Unit)? = null

    /** The next app-open ad is skipped (the user leaves for a picker and comes back). */
    fun skipNextAd(skip: Boolean) {
        onSkipNextAd?.invoke(skip)
    }

    /** Fills the native ad caches again (force: even while an ad is cached). */
    fun executePopulateCache(force: Boolean) {
        if (!active) return
        presenterProvider.get().preload()
    }

    /** A declined prompt only ends that prompt: no ad is shown in its place. */
    fun onDialogDeclined() {
        logging.Logger.debug("Dialog declined")
    }
}
