// Stand-in for Glide's GifFrameLoader (a library internal copied into transcode/, which no job runs through).
package image.gif;

public class FrameSequenceLoader {
    public static class Decoder { public java.nio.ByteBuffer rawData = java.nio.ByteBuffer.allocate(0); }
    public final Decoder decoder = new Decoder();
}
