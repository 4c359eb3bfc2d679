package adcache

import app.ads.AdConfig
import com.quatera.lib.AdInstance

/**
 * The ads of one placement, one per network, kept in the order of the networks list. getOrCreate
 * gives the first ready one; while none is ready it starts loading them (when [autoLoad] is set)
 * and gives null.
 */
class AdCache(val capacity: Int, val autoLoad: Boolean) {
    val ads = ArrayList<AdInstance>()
    var networks: List<String> = emptyList()
        private set

    @Synchronized
    fun addAd(ad: AdInstance) {
        // One ad per network: a new ad of the same network replaces the old one.
        ads.removeAll { old -> (old.source.name == ad.source.name).also { if (it) old.release() } }
        if (ads.size >= capacity) ads.removeAt(ads.lastIndex).release()
        ads.add(ad)
        sort()
    }

    @Synchronized
    fun setNetworks(networks: List<String>) {
        this.networks = ArrayList(networks)
        sort()
    }

    private fun sort() {
        if (networks.isEmpty()) return
        ads.sortBy { networks.indexOf(it.source.name).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    }

    val isReady: Boolean
        @Synchronized get() = ads.any { it.isReady() }

    /** Starts loading every ad that is not ready, when ads are enabled. */
    @Synchronized
    fun preload(config: AdConfig) {
        if (!config.isEnabled) return
        ads.filter { !it.isReady() }.forEach { runCatching { it.load() } }
    }

    @Synchronized
    fun getOrCreate(config: AdConfig): AdInstance? {
        if (!config.isEnabled) return null
        ads.firstOrNull { it.isReady() }?.let { return it }
        if (autoLoad) preload(config)
        return null
    }

    @Synchronized
    fun snapshot(): List<AdInstance> = ArrayList(ads)

    @Synchronized
    fun clear() {
        ads.forEach { it.release() }
        ads.clear()
    }
}
