// Stand-in for an ExoPlayer media source list (R8 name).
package com.google.android.exoplayer2;

public class n0_2 {
    public Object L;
}
