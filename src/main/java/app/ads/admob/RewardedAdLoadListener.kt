package app.ads.admob

import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.Hc

/** A rewarded load someone waits for: the callback gets null once loaded, else the error. */
class RewardedAdLoadListener(
    private val ad: AdMobFullscreenAd,
    private val callback: (Any?) -> Unit,
) : AdLoadCallback<Hc>() {
    override fun onAdLoaded(loaded: Hc) {
        ad.ad = loaded
        callback(null)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        ad.ad = null
        callback("AdMob rewarded ad failed to load: ${error.code} ${error.message}")
    }
}
