/*
 * Builds a new AdMob AdView on every show call and loads it into a BannerAdDisplay container. The
 * ext flags pick its size: a medium rectangle, AdSize(-1, -2), or a banner computed from the
 * container width and the screen height. Before loadAd, the AdView gets a Dl listener holding the
 * container, the result listener, the AdView itself and ext, plus an f_2 attach-state listener.
 * Collapsible banners carry a request ID. In managed mode these IDs are kept per container tag in
 * sessionIds, and all of them are dropped together when the session window expires or clear runs.
 */
package app.ads.admob

import app.shared.CallbackAdapter

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import androidx.appcompat.view.menu.f_2

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.ads.Dl

import com.quatera.lib.AdDisplayController
import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.BannerAdDisplay
import com.quatera.lib.ResultListener

import java.util.UUID

class AdMobBannerAd(
    context: Context,
    private val placement: AdRequest,
    private val config: AdDisplayController?
): AdInstance() {
    private val appContext = context.applicationContext

    // Session state
    private val sessionIds = mutableMapOf<String, String>() // Maps container tag to current session request ID
    private var sessionStartTime: Long = System.currentTimeMillis()

    override fun getPlacement(): AdRequest = placement

    override fun isReady(): Boolean = true

    override fun show(container: Any, listener: ResultListener?, ext: Map<String,Any>?) {
        if (container !is BannerAdDisplay) throw IllegalArgumentException("Banner ad requires a BannerAdDisplay container")

        //Setup Ads Container for display
        config?.let {container.setup(it)}

        val context = container.viewContext
        val view = container as View

        val adView = AdView(context)
        // A flag counts only when its value is exactly true, so a missing key, a null ext or a
        // non-Boolean value all mean false; use_mrec takes precedence over auto_size.
        val useMrec = ext?.get("use_mrec") == true
        val autoSize = ext?.get("auto_size") == true
        val adSize = if(useMrec){
            //configure MREC/Medium Rectangle Ad
            AdSize.MEDIUM_RECTANGLE
        } else if (autoSize) {
            AdSize(-1, -2)
        } else {
            //configure BANNER Ad
            val density = appContext.resources.displayMetrics.density

            //Use the container width, or the screen width while the container reports 0
            var adWidthPixels = view.width.toFloat()
            if(adWidthPixels == 0f) {
                adWidthPixels = appContext.resources.displayMetrics.widthPixels.toFloat()
            }
            // Pixel width becomes dp: a 1080 px container at density 2.625 gives 411 dp.
            val adWidth = (adWidthPixels / density).toInt()

            //Adaptive banner height from the screen height
            val resources: Resources? = (appContext.applicationContext ?: appContext).resources
            val screenMetrics: DisplayMetrics? = resources?.displayMetrics
            val screenHeight = if (resources != null && screenMetrics != null && resources.configuration != null) {
                Math.round(screenMetrics.heightPixels / screenMetrics.density)
            } else {
                -1
            }
            val adaptiveSize = if (screenHeight == -1) {
                AdSize.l
            } else {
                // The height cap is 15% of the screen height and never above 90: an 800 dp screen
                // gives min(90, 120) = 90.
                val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
                // Width bands follow the 728x90, 468x60 and 320x50 ratios, with fixed heights
                // between them; 411 dp falls in the last band, giving round(411 / 320 * 50) = 64.
                val widthHeight = if (adWidth > 655) {
                    Math.round(adWidth / 728.0f * 90.0f)
                } else if (adWidth > 632) {
                    81
                } else if (adWidth > 526) {
                    Math.round(adWidth / 468.0f * 60.0f)
                } else if (adWidth > 432) {
                    68
                } else {
                    Math.round(adWidth / 320.0f * 50.0f)
                }
                // The height is clamped to at least 50: 411 dp wide on an 800 dp screen gives
                // max(min(64, 90), 50) = 64, and the 50 floor wins even over a smaller cap.
                val adHeight = Math.max(Math.min(widthHeight, maxHeight), 50)
                AdSize(adWidth, adHeight)
            }
            adaptiveSize.d = true
            adaptiveSize
        }
        adView.setAdSize(adSize)
        // A null placementId throws NullPointerException here, before any request is made.
        adView.adUnitId = placement.placementId!!

        val adListener = Dl()
        adListener.F = container
        adListener.G = listener
        adListener.e = adView
        adListener.H = ext

        adView.adListener = adListener

        //Listen for the ad view's attach state
        val attachStateListener = f_2(3)
        attachStateListener.e = adView
        adView.addOnAttachStateChangeListener(attachStateListener)

        //Make sure we reuse same request ID for collapsible banner ads
        val sessionKey = container.adContainer.tag as? String
        // This same CallbackAdapter receives the collapsible extras below and is then wrapped in
        // the AdRequest passed to loadAd.
        val request = CallbackAdapter(5)

        val collapsible = ext?.get("collapsible_banner") == true
        if (!useMrec && collapsible) {
            val managedSession = ext?.get("collapsible_banner_session_managed") == true
            // Any number (Int or Long) is taken as milliseconds; anything else falls back to 5 minutes.
            val sessionDuration = (ext?.get("collapsible_banner_session_managed_timeout") as? Number)?.toLong() ?: (5*60*1000L) //5mins
            val requestId = if (managedSession && sessionKey != null) {
                val timeSinceSessionStart = System.currentTimeMillis() - sessionStartTime

                // Clear existing sessions if the session duration is exceeded
                if (timeSinceSessionStart >= sessionDuration) {
                    sessionIds.clear()
                    sessionStartTime = System.currentTimeMillis()
                }

                // Within one window, each tag keeps the UUID created on its first show.
                sessionIds.getOrPut(sessionKey) { UUID.randomUUID().toString() }
            } else {
                UUID.randomUUID().toString()
            }

            val extras = Bundle()
            extras.putString("collapsible", "bottom")
            extras.putString("collapsible_request_id", requestId)

            request.applyEmulatorTestConfig(extras)
        }

        adView.loadAd(com.quatera.lib.AdRequest(request))
    }

    override fun load() {
    }

    override fun clear() {
        // sessionStartTime is not reset, so the next expiry check still counts from the old start.
        sessionIds.clear()
    }
}
