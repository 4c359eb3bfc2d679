// Stand-in for ExoPlayer's VideoTrackInfo (R8 name; library internal).
package y4;

public class n_2 {
    public n_2(int rendererIndex, h4.U_2 group, int trackIndex, h_2 parameters, int support, int mixedMimeTypeSupport, boolean withinViewport) {}
}
