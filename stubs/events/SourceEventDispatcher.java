// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher (library role of MediaEventHandler; not served, or internal).
package events;

/**
 * Every method is empty, whereas ExoPlayer's dispatcher forwards each event to every registered
 * listener.
 */
public class SourceEventDispatcher {
    public final java.util.concurrent.CopyOnWriteArrayList<?> listeners;
    public final int windowIndex;
    public final source.PeriodId periodId;
    public SourceEventDispatcher(java.util.concurrent.CopyOnWriteArrayList<?> listeners, int windowIndex, source.PeriodId periodId) {
        this.listeners = listeners; this.windowIndex = windowIndex; this.periodId = periodId;
    }
    public void loadStarted(source.LoadInfo info, source.LoadData data) {}
    public void loadCompleted(source.LoadInfo info, source.LoadData data) {}
    public void loadCanceled(source.LoadInfo info, source.LoadData data) {}
    public void loadError(source.LoadInfo info, source.LoadData data, java.io.IOException error, boolean wasCanceled) {}
    public void upstreamDiscarded(source.LoadData data) {}
    public void downstreamFormatChanged(source.LoadData data) {}
}
