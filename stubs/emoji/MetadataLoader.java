// Stand-in for EmojiCompat's MetadataRepoLoader.
package emoji;

public class MetadataLoader {
    public void load(Object callback) {}
}
