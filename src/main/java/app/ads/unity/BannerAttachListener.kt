package app.ads.unity

import android.view.View
import com.unity3d.services.banners.BannerView

/** Destroys the banner once its view leaves the window. */
internal class BannerAttachListener : View.OnAttachStateChangeListener {
    var view: BannerView? = null

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        view?.destroy()
        view = null
        v.removeOnAttachStateChangeListener(this)
    }
}
