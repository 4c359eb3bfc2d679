/*
 * Reacts to an interstitial's show on the shared UnityFullscreenAd: a failure is only logged,
 * start and click are ignored, and completion calls ad.load() to fetch the next interstitial.
 */
package app.ads.unity

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import logging.Logger

/** Logs an interstitial's show; once it ends, the next one is loaded. */
internal class UnityInterstitialShowListener(private val ad: UnityFullscreenAd) : IUnityAdsShowListener {
    /**
     * Unlike completion, a failed show starts no new load and leaves isLoaded unchanged.
     */
    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        Logger.error("UnityAds failed to show interstitial $placementId: $error $message")
    }

    override fun onUnityAdsShowStart(placementId: String?) {}

    override fun onUnityAdsShowClick(placementId: String?) {}

    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        ad.load()
    }
}
