// Stand-in for an animator callback argument of the animation library copy (R8-merged dispatch).
package app.animation;

public interface AnimationCallback {
}
