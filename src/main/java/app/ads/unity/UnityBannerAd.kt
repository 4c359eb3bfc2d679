/*
 * Shows a Unity banner inside a BannerAdDisplay. show builds a BannerView for the request's
 * placement, attaches an attach-state listener and a load listener, starts loading and adds the
 * view to the display's container. load and release do nothing and isReady reports true, so all
 * the work happens in show.
 */
package app.ads.unity

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.BannerAdDisplay
import com.quatera.lib.DefaultBannerAdDisplayView
import com.quatera.lib.ResultListener
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

internal class UnityBannerAd(
    context: Context,
    override val request: AdRequest,
) : AdInstance() {
    private val appContext = context.applicationContext

    override fun load() {}

    override fun show(
        container: Any,
        listener: ResultListener?,
        extras: Map<String, Any>?,
    ) {
        // A wrong container type throws instead of reporting through the listener.
        if (container !is BannerAdDisplay) {
            throw IllegalArgumentException("Banner ad requires a BannerAdDisplay container")
        }
        val activity = container.viewContext as? Activity
        // Without an Activity behind the display, no banner can be built, so the listener gets
        // result -1 with code 1.
        if (activity == null) {
            listener?.onResult(-1, 1)
            return
        }

        // Only a Boolean true for use_mrec selects the 300x250 size. Otherwise the size adapts to
        // the activity.
        val useMrec = extras?.get("use_mrec") == true
        val bannerHeight = if (useMrec) 250 else 50
        val bannerSize = if (useMrec) {
            UnityBannerSize(300, bannerHeight)
        } else {
            UnityBannerSize.getDynamicSize(activity)
        }

        // Throws if the request has no placement id.
        val placementId = request.placementId!!
        val bannerView = BannerView(activity, placementId, bannerSize)
        val attachListener = BannerAttachListener()
        attachListener.view = bannerView
        bannerView.addOnAttachStateChangeListener(attachListener)

        val bannerListener = UnityBannerListener()
        bannerListener.container = container
        bannerListener.bannerView = bannerView
        bannerListener.callback = listener

        bannerView.listener = bannerListener

        bannerView.load()

        // The banner gets MATCH_PARENT width and WRAP_CONTENT height, centred horizontally.
        container.adContainer.addView(bannerView, LinearLayout.LayoutParams(-1, -2).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    override fun isReady(): Boolean = true

    override fun release() {}
}
