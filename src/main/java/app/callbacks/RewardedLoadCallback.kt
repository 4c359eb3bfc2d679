package app.callbacks

import app.ads.admob.AdMobFullscreenAd
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.Hc
import logging.Logger

/** Kind 2: keeps the loaded rewarded ad in the ad, or logs why none loaded. */
class RewardedLoadCallback(private val ad: AdMobFullscreenAd, private val kind: Int) : AdLoadCallback<Hc>() {
    override fun onAdLoaded(loaded: Hc) {
        ad.ad = loaded
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        ad.ad = null
        Logger.error("AdMob rewarded ad failed to load: ${error.code} ${error.message}")
    }
}
