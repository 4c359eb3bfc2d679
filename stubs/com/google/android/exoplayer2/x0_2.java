// Stand-in for ExoPlayer's Format as the track code reads it (R8 name; library internal): T width, U height, b() pixel count.
package com.google.android.exoplayer2;

public class x0_2 {
    public int T;
    public int U;

    public int b() { return T <= 0 || U <= 0 ? -1 : T * U; }
}
