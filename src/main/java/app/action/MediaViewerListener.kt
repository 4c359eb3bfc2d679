/*
 * Adapts one-argument callbacks to a MediaViewerController, with kind deciding how the argument is
 * cast and used: a page index, a touch event, a double-tap check or a swipe direction. The
 * argument must match the type its kind expects, or the cast throws ClassCastException.
 */
package app.action

import android.view.MotionEvent
import android.view.View
import app.swipe.SwipeDirection

class MediaViewerListener(val viewer: MediaViewerController, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val x = value as Int
                viewer.externalTransitionView?.let { view ->
                    // Hidden while the viewer is at its start position
                    if (viewer.currentPosition == viewer.startPosition) {
                        view.visibility = View.INVISIBLE
                    } else {
                        view.visibility = View.VISIBLE
                    }
                }
                // The page listener runs after the transition view's visibility is updated for the
                // new position.
                viewer.onPageChange?.invoke(x)
            }
            1 -> {
                viewer.onTouch(value as MotionEvent)
                return false
            }
            2 -> {
                // Set to true only when the viewer is not currently scaled at the moment of the
                // double tap.
                viewer.wasDoubleTapped = !viewer.isScaled()
                return false
            }
            else -> {
                viewer.swipeDirection = value as SwipeDirection
            }
        }

        return Unit
    }

}
