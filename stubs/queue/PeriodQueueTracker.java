// Stand-in for ExoPlayer's DefaultAnalyticsCollector.MediaPeriodQueueTracker.
package queue;

/**
 * Tracks nothing here: update is empty and findCurrentPeriod always gives null.
 */
public class PeriodQueueTracker {
    public Object periodQueue, playingPeriod, readingPeriod, currentPeriod, period;
    public static Object findCurrentPeriod(Object player, com.google.common.collect.z_2<?> queue, source.PeriodId playing, com.google.android.exoplayer2.I0_2 period) { return null; }
    public void update(Object timeline) {}
}
