// Stand-in for ExoPlayer's SntpClient / Log (R8 name).
package C4;

public class b_2 {
    public static final Object i = new Object();
    public static boolean j;
    public static void t(String tag, String message, Throwable error) {}
}
