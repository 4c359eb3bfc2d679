package app.ads.unity

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

/** A load that someone waits for: the callback gets null when loaded, else the error message. */
internal class HandlerLoadListener(
    private val ad: UnityFullscreenAd,
    private val callback: (Any?) -> Unit,
) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        ad.isLoaded = true
        callback(null)
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        ad.isLoaded = false
        callback("UnityAds failed to load $placementId: $error ${message.orEmpty()}")
    }
}
