package ads

import app.ads.placement.AdSettingsManager
import com.quatera.lib.AdInstance
import java.util.LinkedList

/**
 * Loads the ads of one placement: tries the cached ads one after the other, in network order,
 * until one is ready.
 */
class AdLoader(private val settings: AdSettingsManager) {

    fun isLoaded(): Boolean = settings.adCache.isReady

    /** The first ready ad of the placement, or null. */
    fun getAd(placement: String?): AdInstance? = settings.adCache.snapshot().firstOrNull { it.isReady() }

    /**
     * Asks the next ad of the queue to get ready; the callback gets null once one is ready with its
     * reward, or a message when the queue runs out.
     */
    fun loadNext(queue: LinkedList<AdInstance>, callback: (Any?) -> Unit) {
        val ad = queue.pollFirst()
        if (ad == null) {
            callback("No ad available")
            return
        }
        try {
            ad.whenReady { error ->
                if (error == null && ad.hasReward()) {
                    callback(null)
                } else {
                    logging.Logger.debug("Ad source preload and wait error or no reward available ${ad.source.name}, error $error")
                    loadNext(queue, callback)
                }
            }
        } catch (e: Throwable) {
            loadNext(queue, callback)
        }
    }
}
