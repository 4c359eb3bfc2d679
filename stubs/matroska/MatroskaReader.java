// Stand-in for ExoPlayer's MatroskaExtractor.
package matroska;

/**
 * Keeps Matroska parse state in public fields; its methods do nothing and return zero in this
 * stub.
 */
public class MatroskaReader {
    public int blockAdditionMode, blockFlags, blockLacingSampleCount, blockLacingSampleIndex, blockState;
    public int blockTrackNumber, blockTrackNumberLength, seekEntryId;
    public int[] blockLacingSampleSizes;
    public long blockDurationUs, blockTimeUs, clusterTimecodeUs, cuesContentPosition, discardPadding, durationUs;
    public long seekEntryPosition, segmentContentPosition = -1L, segmentContentSize, timecodeScale;
    public boolean blockHasReferenceBlock, haveOutputSeekMap, seekForCues, seekForCuesEnabled, seenClusterPositionForCurrentCuePoint;
    public media.ParsableBytes blockBuffer = new media.ParsableBytes(), sampleBuffer = new media.ParsableBytes(), seekEntryIdBuffer = new media.ParsableBytes();
    public media.LongList cueClusterPositions, cueTimesUs;
    public TrackEntry currentTrack;
    public ExtractorOutput output;
    public android.util.SparseArray<TrackEntry> tracks = new android.util.SparseArray<>();
    public VarIntReader varIntReader = new VarIntReader();
    public void commitSample(TrackEntry track, long timeUs, int flags, int size, int offset) {}
    public void ensureBlockBytes(extractor.ExtractorInput input, int requiredLength) throws java.io.IOException {}
    public int readSampleData(extractor.ExtractorInput input, TrackEntry track, int size, boolean isBlockGroup) throws java.io.IOException { return 0; }
    public void requireCuePoint(int id) {}
    public void requireTrack(int id) {}
    /**
     * Gives 0 here, unlike ExoPlayer, which scales the timecode by timecodeScale into
     * microseconds.
     */
    public long scaleTimecode(long unscaledTimecode) { return 0L; }
}
