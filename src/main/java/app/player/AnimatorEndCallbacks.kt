/*
 * Animator listener that clears the manager's volumeAnimator on end or cancel, then runs the
 * matching optional action; repeat and start do nothing.
 */
package app.player

import android.animation.Animator

class AnimatorEndCallbacks(
    val manager: MediaPlayerManager,
    val onEndAction: (() -> Unit)?,
    val onCancelAction: (() -> Unit)?
) : Animator.AnimatorListener {

    /**
     * Clearing before the callback lets the action start a new animator without it being wiped
     * afterwards.
     */
    override fun onAnimationCancel(animation: Animator) {
        manager.volumeAnimator = null
        onCancelAction?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        manager.volumeAnimator = null
        onEndAction?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }

    override fun onAnimationStart(animation: Animator) {
        // no-op
    }
}
