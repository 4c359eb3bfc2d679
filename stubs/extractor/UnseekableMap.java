// Stand-in for ExoPlayer's SeekMap.Unseekable (library internal).
package extractor;

public class UnseekableMap {
    public UnseekableMap(long durationUs) {}
}
