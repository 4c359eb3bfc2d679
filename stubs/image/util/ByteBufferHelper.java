// Stand-in for Glide's ByteBufferUtil (a library internal copied into transcode/, which no job runs through).
package image.util;

public class ByteBufferHelper {
    public static final java.util.concurrent.atomic.AtomicReference<byte[]> BUFFER_REF = new java.util.concurrent.atomic.AtomicReference<>();
}
