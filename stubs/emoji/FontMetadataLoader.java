// Stand-in for EmojiCompat's FontRequestMetadataLoader.
package emoji;

public class FontMetadataLoader extends MetadataLoader {
    public final Object lock = new Object();
    public Object executor;
}
