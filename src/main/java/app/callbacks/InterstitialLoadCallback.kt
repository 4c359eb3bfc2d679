/*
 * Receives the result of an AdMob interstitial load and keeps it in the shared AdMobFullscreenAd's
 * ad field. The kind passed in is stored but never read.
 */
package app.callbacks

import app.ads.admob.AdMobFullscreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.Logger

/** Kind 2: keeps the loaded interstitial in the ad, or logs why none loaded. */
class InterstitialLoadCallback(private val ad: AdMobFullscreenAd, private val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(loaded: InterstitialAd) {
        ad.ad = loaded
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Clearing the field on failure also drops any interstitial that was loaded earlier.
        ad.ad = null
        Logger.error("AdMob interstitial failed to load: ${error.code} ${error.message}")
    }
}
