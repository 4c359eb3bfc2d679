/*
 * Shows a cached ad on about one call in `every`, chosen at random.
 */
package app.ads.placement

import adcache.AdCache
import app.ads.AdConfig
import java.util.Random

class SampledAdDisplay(
    private val config: AdConfig,
) {
    var adCache = AdCache(15, false)

    fun maybeShow(every: Int, container: Any) {
        if (!config.isEnabled) return
        // If every is 0 or less it falls back to 3, so threshold is 1 and nextInt(3) must return
        // 1: a one-in-three chance.
        val denominator = every.takeIf { it > 0 } ?: 3
        val threshold = denominator / 2
        if (Random().nextInt(denominator) != threshold) return
        runCatching { adCache.getOrCreate(config)?.show(container, null, null) }
    }
}
