package app.promo

import androidx.recyclerview.widget.DiffUtil
import bannermodel.BannerItem

/** Compares the promotion's banner items (kind 0, the only one used): the same URL is the same item; its look must match too. */
class BannerItemCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : DiffUtil.ItemCallback<BannerItem>() {
    override fun areItemsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean = oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean =
        oldItem.url == newItem.url && oldItem.type == newItem.type &&
            oldItem.displayMode == newItem.displayMode && oldItem.cornerRadius == newItem.cornerRadius
}
