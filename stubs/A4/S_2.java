// Stand-in for ExoPlayer's Loader (R8 name), its DONT_RETRY constant.
package A4;

public class S_2 {
    public static J_2 H = new J_2();
}
