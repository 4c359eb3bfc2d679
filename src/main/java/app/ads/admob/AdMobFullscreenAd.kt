/*
 * Holds one AdMob fullscreen ad: an InterstitialAd when type is 0 and an Hc rewarded ad for any
 * other type. load and onReady request the ad with the application context and pass this instance
 * to the load callbacks. ad stays null until something assigns it, and isReady only checks that it
 * is set. show casts ad according to type and needs an Activity; clear drops both ad and the
 * context.
 */
package app.ads.admob

import app.callbacks.InterstitialDisplayCallback
import app.callbacks.InterstitialLoadCallback
import app.callbacks.RewardedLoadCallback
import app.shared.CallbackAdapter

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.Hc

import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.ResultListener

class AdMobFullscreenAd(
    context: Context,
    private val placement: AdRequest,
    private val type: Int,
): AdInstance() {
    private var appContext: Context? = context.applicationContext
    var ad: Any? = null
    /**
     * Read at construction, so a null placementId throws when the object is created.
     */
    private val placementId = placement.placementId!!

    override fun getPlacement(): AdRequest = placement

    override fun isReady(): Boolean {
        return when(type) {
            0 -> ad != null
            else -> ad != null
        }
    }

    override fun load() {
        // After clear, appContext is null and load quietly does nothing.
        val context = appContext ?: return
        val request = com.quatera.lib.AdRequest(CallbackAdapter(5))
        when(type) {
            0 -> {
                //Load Interstitial Ad
                InterstitialAd.load(context, placementId, request, InterstitialLoadCallback(this, 2))
            }
            else -> {
                //Load Reward Ad
                Hc.a(context, placementId, request, RewardedLoadCallback(this, 2))
            }
        }
    }

    override fun onReady(callback: (Any?) -> Unit) {
        when(type) {
            // Only rewarded ads are handled here; type 0 uses AdInstance's own onReady.
            1 -> {
                // callback(null) signals ready; a String argument carries the failure reason.
                if (ad != null) {
                    callback(null)
                    return
                }

                //Try to load - If we dont already have it
                val context = appContext
                if (context != null) {
                    val placementId = placementId
                    val request = com.quatera.lib.AdRequest(CallbackAdapter(5))
                    // Unlike load, this passes the caller's callback to RewardedAdLoadListener
                    // along with this instance.
                    Hc.a(context, placementId, request, RewardedAdLoadListener(this, callback))
                } else {
                    callback("Context was destroyed")
                }
            }
            else -> super.onReady(callback)
        }
    }

    override fun show(container: Any, listener: ResultListener?, ext: Map<String,Any>?) {
        when(type) {
            0 -> {
                //Show Interstitial Ad
                if (container !is Activity) throw IllegalArgumentException("Admob Interestitial need an Activity as a container")

                // With no ad loaded, the cast yields null and show does nothing, sending nothing
                // to listener.
                val ad = ad as InterstitialAd?

                ad?.fullScreenContentCallback = InterstitialDisplayCallback(this, 5)
                ad?.show(container)
            }
            else -> {
                if (container !is Activity) throw IllegalArgumentException("Admob reward ad requires an Activity container")

                val ad = ad as Hc?
                ad?.run {
                    // RewardCallback is installed before b is called; the reward item from the
                    // earn listener reaches listener as RESULT_REWARDED.
                    this.c.c = RewardCallback(listener, this@AdMobFullscreenAd)
                    b(container, OnUserEarnedRewardListener {
                        listener?.onResult(AdInstance.RESULT_REWARDED, it)
                    })
                }
            }
        }
    }

    override fun clear() {
        when(type) {
            0 -> {
                //Interstitial Ad
                ad = null
                appContext = null
            }
            else -> {
                //Reward Ad
                ad = null
                appContext = null
            }
        }
    }
}
