// Stand-in for ExoPlayer's Player.Listener (R8 name): F is onTimelineChanged(timeline, reason).
package com.google.android.exoplayer2;

public interface v0_2 {
    void F(Z_2 timeline, int reason);
}
