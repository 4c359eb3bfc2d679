package app.ads.placement

import adcache.AdCache
import ads.AdLoader
import app.ads.AdConfig
import java.util.LinkedList

/**
 * One placement: its cache (filled by the networks' loadAds), its loader and the listeners waiting
 * for a load. request starts a load unless one runs, and calls back once it ends, ready or not.
 */
open class AdSettingsManager(val config: AdConfig) {
    @JvmField
    val adCache = AdCache(15, false)
    val loader = AdLoader(this)
    var placement: String = "default"

    /** Whether an ad of the placement is ready to show. */
    class State(private val manager: AdSettingsManager) {
        fun isReady(): Boolean = manager.loader.isLoaded()
    }

    @JvmField
    val settings = State(this)
    val state: State get() = settings

    private val waiting = ArrayList<() -> Any?>()
    private var loading = false

    fun addLoadListener(listener: () -> Any?) = request(listener)

    fun request(callback: () -> Any?) {
        synchronized(waiting) {
            waiting.add(callback)
            if (loading) return
            loading = true
        }
        loader.loadNext(LinkedList(adCache.snapshot())) { finishLoad() }
    }

    private fun finishLoad() {
        val done: List<() -> Any?>
        synchronized(waiting) {
            loading = false
            done = ArrayList(waiting)
            waiting.clear()
        }
        done.forEach { it.invoke() }
    }
}
