// Stand-in for ExoPlayer's MimeTypes (a library internal copied into transcode/, which no job runs through).
package media.util;

public class MimeTypeUtil {
    public static int getTrackType(String mimeType) { return com.google.android.exoplayer2.util.MimeTypes.getTrackType(mimeType); }
    public static String getVideoMimeType(String codecs) { return com.google.android.exoplayer2.util.MimeTypes.getVideoMediaMimeType(codecs); }
    public static String getAudioMimeType(String codecs) { return com.google.android.exoplayer2.util.MimeTypes.getAudioMediaMimeType(codecs); }
}
