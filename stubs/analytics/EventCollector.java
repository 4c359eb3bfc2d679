// Stand-in for ExoPlayer's DefaultAnalyticsCollector.
package analytics;

/**
 * reportError here ignores every argument.
 */
public class EventCollector {
    public PlayerRef player = new PlayerRef();
    public queue.PeriodQueueTracker queueTracker = new queue.PeriodQueueTracker();
    public void reportError(int windowIndex, source.PeriodId periodId, Exception error) {}
}
