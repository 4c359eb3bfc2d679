// Stand-in for ExoPlayer's spherical/video surface holder (library internal).
package app.video;

public class VideoSurfaceHolder {
    public android.view.Surface surface;
    public android.graphics.SurfaceTexture texture;
    public java.util.List<SurfaceListener> listeners = new java.util.ArrayList<SurfaceListener>();
}
