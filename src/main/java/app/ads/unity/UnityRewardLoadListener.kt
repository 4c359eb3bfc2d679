/*
 * Mirrors the outcome of the latest rewarded-ad load in the shared UnityFullscreenAd's isLoaded
 * flag; unlike HandlerLoadListener, nobody is called back.
 */
package app.ads.unity

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import logging.Logger

/** Marks the rewarded ad loaded, or not, as the load ends. */
internal class UnityRewardLoadListener(private val ad: UnityFullscreenAd) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        ad.isLoaded = true
    }

    /**
     * A failure also resets isLoaded and logs the SDK's error and message.
     */
    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        ad.isLoaded = false
        Logger.error("UnityAds failed to load rewarded ad $placementId: $error $message")
    }
}
