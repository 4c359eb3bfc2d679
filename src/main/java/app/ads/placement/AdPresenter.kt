/*
 * Wraps one AdCache behind the config's enabled flag: preload fills it early, and showAd returns
 * true only when an ad was obtained and shown.
 */
package app.ads.placement

import adcache.AdCache
import app.ads.AdConfig

class AdPresenter(
    private val config: AdConfig,
) {
    var adCache = AdCache(15, false)

    fun preload() {
        if (!config.isEnabled) return
        adCache.preload(config)
    }

    fun showAd(adContainer: Any): Boolean {
        if (!config.isEnabled) return false
        // Exceptions yield false.
        return runCatching {
            val ad = adCache.getOrCreate(config)
            if (ad != null) {
                ad.show(adContainer, null, null)
                true
            } else {
                false
            }
        }.getOrElse { false }
    }
}
