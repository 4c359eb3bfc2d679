package app.ads.admob

import android.content.Context
import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.ResultListener

/**
 * AdMob's app-open ad. Google Mobile Ads is not part of this build, so no app-open ad ever loads:
 * it is never ready and show answers "no fill" (AdMob's error code 3).
 */
class ScrapeContext(
    context: Context,
    private val placement: AdRequest,
) : AdInstance() {
    override fun getPlacement(): AdRequest = placement

    override fun load() {}

    override fun isReady(): Boolean = false

    override fun show(container: Any, listener: ResultListener?, ext: Map<String, Any>?) {
        listener?.onResult(RESULT_ERROR, AdMobNativeAd.NO_FILL)
    }
}
