// Stand-in for an ExoPlayerImpl component (R8 name).
package com.google.android.exoplayer2;

public class e0_2 {
    public analytics.EventCollector c = new analytics.EventCollector();
}
