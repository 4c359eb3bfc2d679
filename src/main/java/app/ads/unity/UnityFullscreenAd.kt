/*
 * Wraps a Unity interstitial or rewarded placement, chosen by mode. load starts a Unity load for
 * the placement with a mode-specific listener that receives this instance. isLoaded is the only
 * readiness state, and this class itself only ever sets it to false, when an interstitial is
 * shown. An interstitial show uses a loaded ad or, if there is none, only starts a load, while a
 * rewarded show always calls UnityAds.show. For rewarded ads, whenReady calls back at once when
 * loaded and otherwise loads with a HandlerLoadListener that holds the callback.
 */
package app.ads.unity

import android.app.Activity
import android.content.Context
import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.ResultListener
import com.unity3d.ads.UnityAds

internal class UnityFullscreenAd(
    context: Context,
    override val request: AdRequest,
    private val mode: Int,
) : AdInstance() {
    private var appContext: Context?
    var isLoaded = false

    init {
        appContext = context.applicationContext
    }

    override fun show(
        container: Any,
        listener: ResultListener?,
        extras: Map<String, Any>?,
    ) {
        when (mode) {
            INTERSTITIAL -> {
                // Both modes need an Activity, and any other container throws.
                if (container !is Activity) {
                    throw IllegalArgumentException(
                        "UnityAds interstitial ad requires a Activity container",
                    )
                }
                val interstitialRequest = request
                // Clearing the flag before showing means each loaded interstitial is shown once,
                // and the next call has to load again.
                if (isLoaded) {
                    isLoaded = false
                    UnityAds.show(
                        container,
                        interstitialRequest.placementId,
                        UnityInterstitialShowListener(this),
                    )
                } else {
                    // When nothing is loaded, this call shows nothing and only starts a load for a
                    // later call.
                    load()
                }
            }

            REWARDED -> {
                if (container !is Activity) {
                    throw IllegalArgumentException("UnityAds reward ad requires a Activity container")
                }
                val placementId = request.placementId
                UnityAds.show(
                    container,
                    placementId,
                    UnityRewardShowListener(listener, this),
                )
            }
        }
    }

    override fun load() {
        when (mode) {
            INTERSTITIAL -> {
                val interstitialRequest = request
                UnityAds.load(
                    interstitialRequest.placementId,
                    UnityInterstitialLoadListener(this),
                )
            }

            REWARDED -> {
                val rewardedRequest = request
                UnityAds.load(
                    rewardedRequest.placementId,
                    UnityRewardLoadListener(this),
                )
            }
        }
    }

    override fun whenReady(callback: (Any?) -> Unit) {
        when (mode) {
            REWARDED -> {
                if (isLoaded) {
                    callback.invoke(null)
                } else {
                    val placementId = request.placementId
                    UnityAds.load(
                        placementId,
                        HandlerLoadListener(this, callback),
                    )
                }
            }

            else -> super.whenReady(callback)
        }
    }

    /**
     * Every mode reduces to isLoaded.
     */
    override fun isReady(): Boolean {
        return when (mode) {
            INTERSTITIAL -> isLoaded
            REWARDED -> isLoaded
            else -> isLoaded
        }
    }

    override fun release() {
        appContext = null
    }

    companion object {
        const val INTERSTITIAL = 0
        const val REWARDED = 1
    }
}
