// Stand-in for ExoPlayer's Util.SDK_INT (a library internal copied into transcode/, which no job runs through).
package media.util;

public class DeviceUtil {
    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
}
