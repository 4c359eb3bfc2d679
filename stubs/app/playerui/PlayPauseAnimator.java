// Stand-in for a library-internal play/pause button animator.
package app.playerui;

import android.animation.Animator;

public class PlayPauseAnimator {
    public Animator playAnimation;
    public Animator pauseAnimation;

    public void cancelAnimations() {}
}
