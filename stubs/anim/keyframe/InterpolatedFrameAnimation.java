// Stand-in for Lottie's keyframe animation (a library internal copied into transcode/, which no job runs through).
package anim.keyframe;

public class InterpolatedFrameAnimation extends FrameAnimation {
    public InterpolatedFrameAnimation(java.util.List frames) {}
}
