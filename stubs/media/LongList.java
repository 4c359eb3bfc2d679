// Stand-in for ExoPlayer's LongArray.
package media;

public class LongList {
    public void add(long value) {}
}
