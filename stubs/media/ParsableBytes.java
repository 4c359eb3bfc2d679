// Stand-in for ExoPlayer's ParsableByteArray (the shrinker left its name out).
package media;

public class ParsableBytes {
    public byte[] data = new byte[8];
    public void reset(int limit) { if (data.length < limit) data = new byte[limit]; }
    public void setPosition(int position) {}
    public long readUnsignedInt() { return 0L; }
}
