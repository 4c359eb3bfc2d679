// Stand-in for Glide's GifDrawable (a library internal copied into transcode/, which no job runs through).
package image.gif;

public class GifImageDrawable {
    public static class State { public Object frameLoader; }
    public final State state = new State();
}
