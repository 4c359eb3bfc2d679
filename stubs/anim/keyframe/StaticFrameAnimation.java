// Stand-in for Lottie's static keyframe animation (a library internal copied into transcode/, which no job runs through).
package anim.keyframe;

public class StaticFrameAnimation extends FrameAnimation {
    public StaticFrameAnimation(java.util.List frames, int kind) {}
}
