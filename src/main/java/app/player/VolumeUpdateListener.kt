package app.player

import android.animation.ValueAnimator

/** Applies each animated value of a volume fade to the manager. */
class VolumeUpdateListener(val manager: MediaPlayerManager, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        manager.setVolume(animation.animatedValue as Float)
    }
}
