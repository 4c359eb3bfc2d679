/*
 * A scrolling empty-state view that shows a message and, each time it is made visible, asks the ad
 * controller for a native ad and falls back to an MREC banner when none is shown. onFinishInflate
 * looks up the child views and the controller. The controller is dropped on detach and fetched
 * again on attach if missing. setVisibility does the ad work before handing the value to the
 * superclass, and useExitStyle picks which presenter is asked.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.quatera.lib.AdDisplayController
import com.quatera.lib.DefaultBannerAdDisplayView
import com.code.app.R
import di.appComponent
import nativead.NativeAdView

/**
 * The only constructor takes a non-null AttributeSet, so instances come from layout inflation.
 */
class EmptyMessageView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {

    /**
     * These lateinit views are assigned in onFinishInflate; in edit mode they stay unset, and
     * reading them then throws.
     */
    lateinit var adContainer: ViewGroup
    lateinit var tvEmptyMessage: TextView
    lateinit var bannerMrec: DefaultBannerAdDisplayView

    private lateinit var nativeAdView: NativeAdView

    var useExitStyle: Boolean = false

    /**
     * When false, setVisibility leaves the ad views exactly as they are.
     */
    var enabledAds: Boolean = true

    /**
     * Nullable because detaching clears it; every use goes through a safe call, so a missing
     * controller only means no ad is requested.
     */
    private var adManager: AdDisplayController? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return

        val component = context.appComponent
        // The nullable cast gives null when the component or provider is absent, but throws
        // ClassCastException if the provider returns another type.
        adManager = component?.moreMenuProvider?.get() as AdDisplayController?
        adContainer = findViewById(R.id.ad_container)
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage)
        bannerMrec = findViewById(R.id.bannerMrec)

        nativeAdView = NativeAdView(adContainer)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Needed after a detach and re-attach, since onDetachedFromWindow nulls the controller.
        if (!isInEditMode && adManager == null) {
            adManager = context.appComponent?.moreMenuProvider?.get() as AdDisplayController?
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adManager = null
    }

    fun setMessage(msg: String) {
        tvEmptyMessage.text = msg
    }

    override fun setVisibility(visibility: Int) {
        // Layout previews never set the ad views up, so they skip this.
        if (!isInEditMode && enabledAds && visibility == View.VISIBLE) {
            // Null when the controller, provider or presenter is missing; null takes the else
            // branch below.
            val adShown = if (!useExitStyle) {
                adManager?.presenterProvider?.get()?.showAd(nativeAdView)
            } else {
                adManager?.exitPresenterProvider?.get()?.showAd(nativeAdView)
            }

            // No native ad available: show the MREC banner instead
            if (adShown == false) {
                adContainer.visibility = GONE
                bannerMrec.useMRec = true
                bannerMrec.isDisabled = false
                bannerMrec.isAdVisible = true
                adManager?.let(bannerMrec::attach)
            } else {
                adContainer.visibility = VISIBLE
                bannerMrec.isDisabled = true
                bannerMrec.isAdVisible = false
            }
        }

        // Always called, after the ad views are configured, so they are ready before the view
        // appears.
        super.setVisibility(visibility)
    }
}
