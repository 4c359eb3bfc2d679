package app.ads.unity

import com.quatera.lib.AdInstance
import com.quatera.lib.ResultListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

/**
 * Reports a rewarded show to the listener: the reward when the video was watched to the end, then
 * the close; an error with its message when it could not show.
 */
internal class UnityRewardShowListener(
    private val listener: ResultListener?,
    private val ad: UnityFullscreenAd,
) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        ad.isLoaded = false
        listener?.onResult(AdInstance.RESULT_ERROR, "UnityAds failed to show $placementId: $error $message")
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        ad.isLoaded = false
        listener?.onResult(AdInstance.RESULT_SHOWN, placementId)
    }

    override fun onUnityAdsShowClick(placementId: String?) {}

    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            listener?.onResult(AdInstance.RESULT_REWARDED, placementId)
        }
        listener?.onResult(AdInstance.RESULT_CLOSED, placementId)
    }
}
