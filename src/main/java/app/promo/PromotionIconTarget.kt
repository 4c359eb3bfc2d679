/*
 * A Glide target for the promotion icon. Either outcome ends in manager.showDialog, with the
 * loaded icon or with null, so the dialog opens even when the icon fails to load; the header
 * drawable passes through unchanged.
 */
package app.promo

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.Promotion

/** Opens the promotion dialog once its icon is loaded, or without the icon when the load fails. */
class PromotionIconTarget(
    private val manager: PromotionManager,
    private val activity: MainActivity,
    private val promotion: Promotion,
    private val headerDrawable: Drawable?,
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        manager.showDialog(activity, promotion, headerDrawable, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        manager.showDialog(activity, promotion, headerDrawable, null)
    }

    /**
     * Glide requires this override; the target keeps no resource field to clear.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
