package app.action

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import app.util.ViewUtils

/**
 * Grows the viewer's image out of the list thumbnail ([externalImage]) and shrinks it back: the
 * container of [internalImage] is laid over the thumbnail, then animated to the full viewer.
 */
class MediaViewerTransition(
    @JvmField val externalImage: ImageView?,
    @JvmField val internalImage: ImageView,
    @JvmField val internalImageContainer: FrameLayout,
) {
    @JvmField var isAnimating = false
    @JvmField var isClosing = false

    fun transitionContainer(): ViewGroup = internalImageContainer.parent as ViewGroup

    /** Lays the container over the thumbnail, at the thumbnail's place on screen. */
    fun prepareTransition() {
        val external = externalImage ?: return
        val rect = Rect()
        external.getGlobalVisibleRect(rect)
        val root = IntArray(2)
        transitionContainer().getLocationOnScreen(root)
        internalImage.scaleType = external.scaleType
        val params = internalImageContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.width = rect.width()
        params.height = rect.height()
        params.setMargins(rect.left - root[0], rect.top - root[1], 0, 0)
        internalImageContainer.layoutParams = params
    }

    /** Animates the container from the thumbnail to the whole viewer less [padding]. */
    fun start(padding: IntArray, onComplete: () -> Any?) {
        TransitionManager.beginDelayedTransition(transitionContainer(), transition {
            isAnimating = false
            onComplete()
        })
        val params = internalImageContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.setMargins(padding[0], padding[1], padding[2], padding[3])
        internalImageContainer.layoutParams = params
    }

    /**
     * Closes: back into the thumbnail when it is on screen, else down and out. [onStart] gets the
     * duration, [onEnd] runs when done.
     */
    fun animateClose(toBottom: Boolean, onStart: (Long) -> Unit, onEnd: () -> Any?) {
        isAnimating = true
        isClosing = true
        if (toBottom || !ViewUtils.isDisplayed(externalImage)) {
            onStart(250L)
            internalImageContainer.animate().translationY(transitionContainer().height.toFloat())
                .alpha(0f).setDuration(250L).withEndAction {
                    isAnimating = false
                    onEnd()
                }.start()
        } else {
            onStart(200L)
            TransitionManager.beginDelayedTransition(transitionContainer(), transition {
                isAnimating = false
                onEnd()
            })
            prepareTransition()
        }
    }

    private fun transition(onEnd: () -> Unit): Transition =
        AutoTransition().setDuration(200L).addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) = onEnd()
        })
}
