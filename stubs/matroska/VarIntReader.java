// Stand-in for ExoPlayer's VarintReader.
package matroska;

/**
 * Reads nothing here: readVarInt always gives 0, unlike ExoPlayer's varint reader.
 */
public class VarIntReader {
    public int length;
    public long readVarInt(extractor.ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws java.io.IOException { return 0L; }
}
