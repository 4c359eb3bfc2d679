// Stand-in for Lottie's BaseKeyframeAnimation (a library internal copied into transcode/, which no job runs through).
package anim.keyframe;

public class FrameAnimation {
}
