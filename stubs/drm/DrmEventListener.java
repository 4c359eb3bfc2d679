// Stand-in for ExoPlayer's DrmSessionEventListener.
package drm;

public interface DrmEventListener {
    void onDrmError(int windowIndex, Object periodId, Exception error);
}
