// Stand-in for ExoPlayer's analytics collector as the player holds it (the shrinker left its name out).
package com.google.android.exoplayer2;

public class AnalyticsRef {
    public long currentEventTime() { return 0L; }
    public void sendEvent(long time, int code, Object event) {}
}
