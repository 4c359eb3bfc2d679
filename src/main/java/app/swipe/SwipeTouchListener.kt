/*
 * Touch events drive one drag at a time: a press arms tracking and records the start, each move
 * sets the view's offset from that start, and a release or cancel passes the final offset to
 * onTrackingEnd. That method picks a target and animates there, or dismisses directly.
 */
package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Swipe-to-dismiss on [swipeView]: it follows a vertical drag; let go beyond a quarter of its
 * height it leaves the screen (or [onDismiss] runs at once when [shouldAnimateDismiss] says no),
 * otherwise it springs back. [onSwipeViewMove] gets the offset and the limit as it moves.
 */
class SwipeTouchListener(
    val swipeView: View,
    val onDismiss: () -> Any?,
    val onSwipeViewMove: (Float, Int) -> Unit,
    val shouldAnimateDismiss: () -> Any?,
) : View.OnTouchListener {
    /**
     * Set on a press and cleared on release or cancel, so a move or release outside a drag does
     * nothing.
     */
    private var tracking = false
    private var startY = 0f
    /**
     * Recomputed on every read, so it follows the view's current height; a 400 px view gives 100.
     */
    private val translationLimit: Int
        get() = swipeView.height / 4

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                tracking = true
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (tracking) {
                val translationY = event.y - startY
                swipeView.translationY = translationY
                onSwipeViewMove(translationY, translationLimit)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (tracking) {
                tracking = false
                onTrackingEnd(v.height)
            }
        }
        // Consumes every event, so the moves and the release that follow a press keep arriving
        // here.
        return true
    }

    fun initiateDismissToBottom() = animateTranslation(swipeView.height.toFloat())

    private fun onTrackingEnd(parentHeight: Int) {
        val y = swipeView.translationY
        // With a limit of 100 and a parent 800 high, -150 goes to -800, 150 goes to 800, and 60
        // springs back to 0.
        val animateTo = when {
            y < -translationLimit -> -parentHeight.toFloat()
            y > translationLimit -> parentHeight.toFloat()
            else -> 0f
        }
        // The dismissal is animated only when shouldAnimateDismiss returns exactly true; any other
        // value dismisses at once.
        if (animateTo != 0f && shouldAnimateDismiss() != true) onDismiss() else animateTranslation(animateTo)
    }

    private fun animateTranslation(to: Float) {
        swipeView.animate().translationY(to).setDuration(200L)
            .setUpdateListener { onSwipeViewMove(swipeView.translationY, translationLimit) }
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The listeners are detached so that a later animation of the same view does
                    // not run this dismiss again.
                    swipeView.animate().setUpdateListener(null).setListener(null)
                    if (to != 0f) onDismiss()
                }
            }).start()
    }
}
