package app.promo

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.Promotion

/** Shows the promotion once its header image is loaded, or without it when the load fails. */
class PromotionImageTarget(
    private val manager: PromotionManager,
    private val activity: MainActivity,
    private val promotion: Promotion,
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        manager.showPromotion(activity, promotion, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        manager.showPromotion(activity, promotion, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
