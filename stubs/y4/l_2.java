// Stand-in for ExoPlayer's DefaultTrackSelector TrackInfo factory (R8 name; library internal).
package y4;

public interface l_2 {
    com.google.common.collect.O_2 d(int rendererIndex, h4.U_2 trackGroup, int[] formatSupport);
}
