package com.quatera.lib

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * The banner slot of the main screen and of the empty views. attach shows the banner that the
 * controller's banner cache holds; the slot stays hidden while it is disabled, while ads are off,
 * when no banner is cached and when the banner fails to load.
 */
class DefaultBannerAdDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), BannerAdDisplay {

    var useMRec = false
    var isDisabled = false
    var controller: AdDisplayController? = null

    var isAdVisible: Boolean
        get() = visibility == VISIBLE
        @JvmName("setAdVisibleValue")
        set(value) {
            visibility = if (value && !isDisabled) VISIBLE else GONE
        }

    override val viewContext: Context get() = context
    override val adContainer: ViewGroup get() = this

    override fun setup(controller: AdDisplayController) {
        this.controller = controller
        removeAllViews()
    }

    override fun setAdVisible(visible: Boolean) {
        isAdVisible = visible
    }

    /** Shows a banner from the controller's cache; returns false when none could be shown. */
    fun attach(controller: AdDisplayController): Boolean {
        this.controller = controller
        if (isDisabled || !controller.getAdConfig().get().isEnabled) {
            isAdVisible = false
            return false
        }
        val ad = controller.getBannerSettings().get().adCache.getOrCreate(controller.getAdConfig().get())
        if (ad == null) {
            isAdVisible = false
            return false
        }
        return try {
            ad.show(this, ResultListener { code, _ -> if (code != 0) isAdVisible = false }, mapOf("use_mrec" to useMRec))
            true
        } catch (e: Throwable) {
            isAdVisible = false
            false
        }
    }
}
