/*
 * Receives a BannerView's load events and reports them to the ResultListener, using the display,
 * view and callback that UnityBannerAd sets before loading. On load it reports success, makes the
 * display visible and adds the view if it has no parent. On failure it reports Unity's error code.
 * Both outcomes clear all three fields afterwards, so a later event sends nothing and the listener
 * keeps no references.
 */
package app.ads.unity

import android.view.Gravity
import android.widget.LinearLayout
import com.quatera.lib.BannerAdDisplay
import com.quatera.lib.DefaultBannerAdDisplayView
import com.quatera.lib.ResultListener
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import logging.Logger

internal class UnityBannerListener : BannerView.IListener {
    var container: BannerAdDisplay? = null
    var bannerView: BannerView? = null
    var callback: ResultListener? = null

    override fun onBannerLoaded(bannerAdView: BannerView) {
        Logger.debug("UnityAds onBannerLoaded: " + bannerAdView.placementId)
        
        // Result 0,0 signals success to the caller.
        callback?.onResult(0, 0)
        container?.setAdVisible(true)

        bannerView?.let { bView ->
            if (bView.parent == null) {
                // The view is added only when it has no parent, since Android will not add a view
                // that already has one.
                container?.adContainer?.addView(bView, LinearLayout.LayoutParams(-1, -2).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                })
            }
        }
        container?.setAdVisible(true)

        container = null
        callback = null
        bannerView = null
    }

    override fun onBannerFailedToLoad(
        bannerAdView: BannerView,
        errorInfo: BannerErrorInfo
    ) {
        Logger.error(
            "UnityAds failed to load banner for " + 
                "${bannerAdView.placementId} with error: ${errorInfo.errorCode} " +
                    "${errorInfo.errorMessage}"
        )

        // A failure is reported as -1 with Unity's error code.
        callback?.onResult(-1, errorInfo.errorCode)

        container = null
        callback = null
        bannerView = null
    }

    override fun onBannerClick(bannerAdView: BannerView) {
        Logger.debug("UnityAds onBannerClick: " + bannerAdView.placementId)
    }

    override fun onBannerLeftApplication(bannerAdView: BannerView) {
        Logger.debug("UnityAds onBannerLeftApplication: " + bannerAdView.placementId)
    }

    override fun onBannerShown(view: BannerView) {}
}
