// Stand-in for ExoPlayer's ExoPlayerImpl as its listeners see it (the shrinker left its name out).
package com.google.android.exoplayer2;

public class PlayerImplRef {
    public AnalyticsRef T = new AnalyticsRef();
    public void I0(@androidx.annotation.Nullable Object surface) {}
}
