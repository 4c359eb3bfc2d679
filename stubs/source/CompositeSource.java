// Stand-in for ExoPlayer's CompositeMediaSource (library role of MediaEventHandler; not served, or internal).
package source;

public class CompositeSource {
    public final events.SourceEventDispatcher eventDispatcher = new events.SourceEventDispatcher(new java.util.concurrent.CopyOnWriteArrayList<>(), 0, null);
    public final drm.DrmEventDispatcher drmEventDispatcher = new drm.DrmEventDispatcher(new java.util.concurrent.CopyOnWriteArrayList<>(), 0, null);
    public events.SourceEventDispatcher createEventDispatcher(PeriodId periodId) { return new events.SourceEventDispatcher(eventDispatcher.listeners, 0, periodId); }
    public PeriodId resolvePeriodId(Object childId, PeriodId periodId) { return periodId; }
    public int resolveWindowIndex(int windowIndex, Object childId) { return windowIndex; }
    public long resolveMediaTime(Object childId, long mediaTimeMs) { return mediaTimeMs; }
}
