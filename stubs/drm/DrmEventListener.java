// Stand-in for ExoPlayer's DrmSessionEventListener.
package drm;

public interface DrmEventListener {
    default void onDrmError(int windowIndex, Object periodId, Exception error) {}
    default void onKeysLoaded(int windowIndex, source.PeriodId periodId) {}
    default void onKeysRemoved(int windowIndex, source.PeriodId periodId) {}
    default void onSessionAcquired(int windowIndex, source.PeriodId periodId, int state) {}
    default void onSessionReleased(int windowIndex, source.PeriodId periodId) {}
    default void onSessionManagerError(int windowIndex, source.PeriodId periodId, Exception error) {}
}
