package app.util

import android.graphics.Rect
import android.view.View

object ViewUtils {
    /** Whether [view] is shown with some part of it on screen. */
    @JvmStatic
    fun isDisplayed(view: View?): Boolean =
        view != null && view.isShown && view.getGlobalVisibleRect(Rect())

    @JvmStatic
    fun animateAlpha(view: View, from: Float, to: Float, durationMs: Long) {
        view.alpha = from
        view.animate().alpha(to).setDuration(durationMs).start()
    }
}
