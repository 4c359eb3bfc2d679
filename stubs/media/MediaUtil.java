// Stand-in for ExoPlayer's Util.
package media;

public class MediaUtil {
    public static int sdkLevel = android.os.Build.VERSION.SDK_INT;
}
