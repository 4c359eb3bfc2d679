// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher listener entry.
package analytics;

public class WindowEntry {
    public int windowIndex;
    public Object periodId;
}
