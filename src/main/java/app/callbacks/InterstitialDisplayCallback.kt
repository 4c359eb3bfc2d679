package app.callbacks

import app.ads.admob.AdMobFullscreenAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** Kind 5: an interstitial shows once; when it closes or fails to show, the next one loads. */
class InterstitialDisplayCallback(private val ad: AdMobFullscreenAd, private val kind: Int) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        ad.ad = null
        ad.load()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        ad.ad = null
        ad.load()
    }
}
