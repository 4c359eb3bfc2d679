package app.ads.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.quatera.lib.AdInstance
import com.quatera.lib.ResultListener

/** A rewarded ad is shown once: reports its close or its failure to show, then drops it. */
class RewardCallback(
    private val listener: ResultListener?,
    private val ad: AdMobFullscreenAd,
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        listener?.onResult(AdInstance.RESULT_SHOWN, null)
    }

    override fun onAdDismissedFullScreenContent() {
        ad.ad = null
        listener?.onResult(AdInstance.RESULT_CLOSED, null)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        ad.ad = null
        listener?.onResult(AdInstance.RESULT_ERROR, error.message)
    }
}
