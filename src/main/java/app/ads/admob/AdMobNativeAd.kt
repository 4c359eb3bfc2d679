package app.ads.admob

import android.content.Context
import com.quatera.lib.AdDisplayController
import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.ResultListener

/**
 * An AdMob native ad. Google Mobile Ads is not part of this build, so no native ad ever loads:
 * it is never ready and show answers "no fill" (AdMob's error code 3), as a failed load would.
 */
class AdMobNativeAd(
    context: Context,
    private val placement: AdRequest,
    private val registry: AdDisplayController?,
) : AdInstance() {
    override fun getPlacement(): AdRequest = placement

    override fun load() {}

    override fun isReady(): Boolean = false

    override fun show(container: Any, listener: ResultListener?, ext: Map<String, Any>?) {
        listener?.onResult(RESULT_ERROR, NO_FILL)
    }

    companion object {
        const val NO_FILL = 3
    }
}
