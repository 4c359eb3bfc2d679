package bannerclick

import android.content.Context
import app.promo.PromotionManager
import bannermodel.BannerItem
import com.code.domain.app.model.Promotion

/** A tap on a promotion's banner counts as an interaction and opens the promotion's link. */
class PromoBannerClickListener(
    private val promotion: Promotion,
    private val manager: PromotionManager,
    private val context: Context,
) : (BannerItem, Int) -> Unit {
    override fun invoke(item: BannerItem, position: Int) {
        manager.preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
        val link = promotion.link
        if (link != null) PromotionManager.openLink(context, link)
    }
}
