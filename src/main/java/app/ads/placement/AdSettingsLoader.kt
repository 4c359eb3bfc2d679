package app.ads.placement

import app.ads.AdConfig

/** A placement that only preloads its cache. */
class AdSettingsLoader(config: AdConfig) : AdSettingsManager(config) {
    fun preload() = adCache.preload(config)
}
