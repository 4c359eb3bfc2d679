/*
 * Inflates the promotion banner layout and holds its root frame and pager for the caller.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.code.app.R
import com.code.app.easybanner.view.BannerViewPager

/** The views of promotion_banner: the root and the banner pager. */
class PromotionBannerBinding(@JvmField val root: FrameLayout, @JvmField val bannerPager: BannerViewPager) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PromotionBannerBinding {
            // No parent and attachToRoot false leave the root detached, so the caller must add it
            // to a container.
            val root = inflater.inflate(R.layout.promotion_banner, null, false) as FrameLayout
            return PromotionBannerBinding(root, root.findViewById(R.id.bannerPager))
        }
    }
}
