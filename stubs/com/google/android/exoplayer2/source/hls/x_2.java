// Stand-in for an ExoPlayer source holder (R8 name).
package com.google.android.exoplayer2.source.hls;

public class x_2 {
    public Object e;
    public int kind;

    public x_2() {
    }

    /** UMP's and the app-open host's shape: a value and a kind. */
    public x_2(Object e, int kind) {
        this.e = e;
        this.kind = kind;
    }
    public void k() {}
}
