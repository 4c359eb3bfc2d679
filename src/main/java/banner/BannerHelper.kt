package banner

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import bannermodel.BannerItem
import bannerui.BannerAdapter
import com.code.app.easybanner.view.BannerViewPager

/**
 * Sets up a banner pager: its adapter, a row of dots under the pages (when the pager sits in a
 * FrameLayout) that marks the current page, looping, and the items.
 */
class BannerHelper(@JvmField val pager: ViewPager, @JvmField val adapter: PagerAdapter) {
    var indicator: LinearLayout? = null
        private set

    /** Past the last page the pager wraps to the first. */
    var looping: Boolean = false
        set(value) {
            field = value
            (pager as? BannerViewPager)?.looping = value
        }

    fun initPager() {
        pager.adapter = adapter
        pager.offscreenPageLimit = 1
    }

    fun initIndicator() {
        val parent = pager.parent as? FrameLayout ?: return
        val dots = LinearLayout(pager.context)
        dots.orientation = LinearLayout.HORIZONTAL
        val margin = Math.round(8 * pager.resources.displayMetrics.density)
        parent.addView(dots, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = margin })
        indicator = dots
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = markDots()
        })
        markDots()
    }

    fun setData(items: List<BannerItem>) {
        (adapter as BannerAdapter).submit(items)
        markDots()
    }

    /** One dot a page (none for a single page); the current one opaque. */
    private fun markDots() {
        val dots = indicator ?: return
        val count = adapter.count
        val size = Math.round(6 * pager.resources.displayMetrics.density)
        while (dots.childCount > (if (count > 1) count else 0)) dots.removeViewAt(dots.childCount - 1)
        while (count > 1 && dots.childCount < count) {
            val dot = View(pager.context)
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(-0x1) }
            dots.addView(dot, LinearLayout.LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 })
        }
        for (i in 0 until dots.childCount) dots.getChildAt(i).alpha = if (i == pager.currentItem) 1f else 0.4f
    }
}
