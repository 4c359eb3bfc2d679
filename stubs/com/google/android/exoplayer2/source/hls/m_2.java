// Stand-in for an ExoPlayer HLS internal (R8 name); the app's empty-layout binding was parked under the same name (field e: its EmptyMessageView).
package com.google.android.exoplayer2.source.hls;

public class m_2 {
    public android.view.View e;

    public m_2() {}

    public m_2(android.view.View e) { this.e = e; }

    public void z() {}
}
