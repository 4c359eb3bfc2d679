package app.ads

import com.quatera.lib.ResultListener

/**
 * The listener a fullscreen ad is shown with: logs the result with the ad's network and hands it
 * on to [listener].
 */
class AdRequest : ResultListener {
    var adSourceName: String? = null
    var listener: ResultListener? = null

    override fun onResult(code: Int, data: Any?) {
        logging.Logger.debug("Ad result $code from $adSourceName")
        listener?.onResult(code, data)
    }
}
