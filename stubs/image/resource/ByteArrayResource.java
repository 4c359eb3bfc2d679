// Stand-in for Glide's BytesResource (a library internal copied into transcode/, which no job runs through).
package image.resource;

public class ByteArrayResource implements image.engine.ResourceHandle {
    private final byte[] bytes;
    public ByteArrayResource(byte[] bytes) { this.bytes = bytes; }
    @Override public Object get() { return bytes; }
}
