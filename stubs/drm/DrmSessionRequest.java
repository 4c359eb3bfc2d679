// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher.
package drm;

public class DrmSessionRequest {
    public int windowIndex;
    public Object periodId;
}
