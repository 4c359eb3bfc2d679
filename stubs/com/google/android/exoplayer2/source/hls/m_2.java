// Stand-in for an ExoPlayer HLS internal (R8 name).
package com.google.android.exoplayer2.source.hls;

public class m_2 {
    public void z() {}
}
