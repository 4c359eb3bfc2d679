package bannerui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager.widget.PagerAdapter
import bannermodel.BannerItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Banner pages: each item's image loaded by Glide, cropped to fill (display mode 1) or fitted, with
 * rounded corners. A tap hands the item and its position to clickListener. itemCallback tells
 * whether a shown page still holds the same item after new data.
 */
class BannerAdapter(private val context: Context, private val itemCallback: DiffUtil.ItemCallback<BannerItem>) : PagerAdapter() {
    var clickListener: ((BannerItem, Int) -> Unit)? = null
    val items: MutableList<BannerItem> = ArrayList()

    fun submit(data: List<BannerItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view = ImageView(context)
        view.tag = item
        view.setOnClickListener { clickListener?.invoke(item, position) }
        val fit = if (item.displayMode == 1) CenterCrop() else FitCenter()
        val request = Glide.with(context).load(item.url)
        if (item.cornerRadius > 0) request.transform(fit, RoundedCorners(item.cornerRadius)).into(view)
        else request.transform(fit).into(view)
        container.addView(view, ViewGroup.LayoutParams(-1, -1))
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        val shown = (obj as View).tag as? BannerItem ?: return POSITION_NONE
        val index = items.indexOfFirst { itemCallback.areItemsTheSame(it, shown) }
        return if (index >= 0 && itemCallback.areContentsTheSame(items[index], shown)) index else POSITION_NONE
    }
}
