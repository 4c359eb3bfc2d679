// Stand-in for ExoPlayer's video surface listener (library internal).
package app.video;

public class SurfaceListener {
    public com.google.android.exoplayer2.PlayerImplRef c = new com.google.android.exoplayer2.PlayerImplRef();
}
