// Stand-in for Lottie's AnimatableValue (a library internal copied into transcode/, which no job runs through).
package anim.value;

public interface AnimatableSource {
    java.util.List getFrames();
    boolean isStatic();
    anim.keyframe.FrameAnimation createAnimation();
}
