// Stand-in for ExoPlayer's ExtractorInput (library internal).
package extractor;

public interface ExtractorInput {
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws java.io.IOException;
    void skipFully(int length) throws java.io.IOException;
}
