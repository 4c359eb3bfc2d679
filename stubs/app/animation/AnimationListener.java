// Stand-in for an animator listener of the animation library copy (R8-merged dispatch).
package app.animation;

public interface AnimationListener {
    void onAnimationStart(AnimationCallback animation);
    void onAnimationEnd(AnimationCallback animation);
    void onAnimationCancel(AnimationCallback animation);
    void onAnimationPause(AnimationCallback animation);
    void onAnimationResume(AnimationCallback animation);
}
