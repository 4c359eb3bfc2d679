// Stand-in for ExoPlayer's MatroskaExtractor.Track.
package matroska;

/**
 * Fields start at zero or null here, whereas ExoPlayer's Track starts channelCount at 1 and
 * sampleRate at 8000.
 */
public class TrackEntry {
    public int bitDepth, channelCount, colorRange, colorSpace, colorTransfer, displayHeight, displayUnit, displayWidth;
    public int maxBlockAdditionId, maxContentLuminance, maxFrameAverageLuminance, pixelHeight, pixelWidth, projectionType;
    public int sampleRate, stereoMode, trackNumber, trackType, fourCc, defaultSampleDurationNs;
    public float primaryRChromaticityX, primaryRChromaticityY, primaryGChromaticityX, primaryGChromaticityY;
    public float primaryBChromaticityX, primaryBChromaticityY, whitePointChromaticityX, whitePointChromaticityY;
    public float maxMasteringLuminance, minMasteringLuminance, projectionPoseYaw, projectionPosePitch, projectionPoseRoll;
    public long codecDelayNs, seekPreRollNs;
    public byte[] blockAddIdExtraData, codecPrivate, contentKeyId, projectionData;
    public String codecId, language;
    public boolean flagDefault, flagForced, hasColorInfo, hasContentEncryption;
    public Object drmInitData;
    public Object output;
}
