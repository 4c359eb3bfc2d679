// Stand-in for ExoPlayer's TrackGroup (R8 name; library internal): c length, G formats.
package h4;

public class U_2 {
    public int c;
    public com.google.android.exoplayer2.x0_2[] G = new com.google.android.exoplayer2.x0_2[0];
}
