// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher (library role of MediaEventHandler; not served, or internal).
package drm;

/**
 * Every method here is empty, whereas ExoPlayer's dispatcher calls each registered listener.
 */
public class DrmEventDispatcher {
    public final java.util.concurrent.CopyOnWriteArrayList<?> listeners;
    public final int windowIndex;
    public final source.PeriodId periodId;
    public DrmEventDispatcher(java.util.concurrent.CopyOnWriteArrayList<?> listeners, int windowIndex, source.PeriodId periodId) {
        this.listeners = listeners; this.windowIndex = windowIndex; this.periodId = periodId;
    }
    public void keysLoaded() {}
    public void keysRemoved() {}
    public void sessionAcquired(int state) {}
    public void sessionReleased() {}
    public void sessionManagerError(Exception error) {}
}
