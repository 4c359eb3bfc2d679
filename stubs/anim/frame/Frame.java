// Stand-in for Lottie's Keyframe (a library internal copied into transcode/, which no job runs through).
package anim.frame;

public class Frame {
    public boolean isStatic() { return false; }
}
