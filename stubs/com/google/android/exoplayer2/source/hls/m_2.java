// Stand-in for an ExoPlayer HLS internal (R8 name); the app's empty-layout binding was parked under the same name (field e: its EmptyMessageView);
// UMP's set-once provider has the same name too (kind 3: e holds the provider, zza_2() gives its loader).
package com.google.android.exoplayer2.source.hls;

public class m_2 {
    public Object e;
    public int kind;

    public m_2() {}

    public m_2(android.view.View e) { this.e = e; }

    public m_2(int kind) { this.kind = kind; }

    /** The empty-layout binding of an inflated empty view (the view itself is its root, e). */
    public static m_2 w(android.view.View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new m_2(rootView);
    }

    public Object zza_2() {
        return new com.google.android.gms.internal.consent_sdk.h_2();
    }

    public void z() {}
}
