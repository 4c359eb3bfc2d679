package com.code.app.easybanner.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that turns its pages by itself: each page stays transitionInterval ms (0 stops it),
 * then the next shows; past the last page it goes back to the first only when looping. A touch
 * holds it until released.
 */
class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var looping: Boolean = false
    private var transitionInterval: Long = 0
    private val advance = Runnable { advance() }

    fun setTransitionInterval(ms: Int) {
        transitionInterval = ms.toLong()
        schedule()
    }

    /** The page after the current one: the next, the first when looping past the last, else -1. */
    fun nextPage(): Int {
        val count = adapter?.count ?: 0
        if (count < 2) return -1
        val next = currentItem + 1
        return if (next < count) next else if (looping) 0 else -1
    }

    private fun advance() {
        val next = nextPage()
        if (next >= 0) setCurrentItem(next, true)
        schedule()
    }

    private fun schedule() {
        removeCallbacks(advance)
        if (transitionInterval > 0 && isAttachedToWindow) postDelayed(advance, transitionInterval)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(advance)
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> removeCallbacks(advance)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> schedule()
        }
        return super.dispatchTouchEvent(ev)
    }
}
