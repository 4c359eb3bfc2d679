// Stand-in for ExoPlayer's TextTrackInfo (R8 name; library internal).
package y4;

public class k_2 {
    public k_2(int rendererIndex, h4.U_2 group, int trackIndex, h_2 parameters, int support, String language) {}
}
