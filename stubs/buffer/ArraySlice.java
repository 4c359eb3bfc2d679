// Stand-in for Glide's ByteBufferUtil.SafeArray (a library internal copied into transcode/, which no job runs through).
package buffer;

public class ArraySlice {
    public int offset;
    public int limit;
    public Object data;
}
