package listener

import app.ads.placement.AppOpenAdController
import com.quatera.lib.AdInstance
import com.quatera.lib.ResultListener

/** Follows one app-open ad: marks it shown, and once it is closed or failed asks for the next one. */
class AdDismissListener(private val controller: AppOpenAdController) : ResultListener {
    override fun onResult(code: Int, data: Any?) {
        when (code) {
            AdInstance.RESULT_SHOWN -> controller.hasShown = true
            AdInstance.RESULT_CLOSED, AdInstance.RESULT_ERROR -> controller.preload()
        }
    }
}
