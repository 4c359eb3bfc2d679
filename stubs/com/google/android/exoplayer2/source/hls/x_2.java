// Stand-in for an ExoPlayer source holder (R8 name).
package com.google.android.exoplayer2.source.hls;

public class x_2 {
    public Object e;
    public void k() {}
}
