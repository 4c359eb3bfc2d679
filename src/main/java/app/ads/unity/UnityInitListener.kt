/*
 * Only logs how the Unity Ads initialization ended; neither callback changes any state or retries.
 */
package app.ads.unity

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import logging.Logger

/** Logs the outcome of the Unity SDK's initialization. */
internal class UnityInitListener : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {
        Logger.debug("UnityAds initialized")
    }

    /**
     * Either value may be null and is then printed as the text null.
     */
    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
        Logger.error("UnityAds initialization failed: $error $message")
    }
}
