// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (ParsableByteArray) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class bo {
    public byte[] a = new byte[0];
    public int b;
    public int c;
    public void h(int limit, byte[] data) { a = data; c = limit; b = 0; }
    public void j(int position) { b = position; }
    public int s() { return c - b; }
    public int A() { return a[b++] & 0xff; }
    public int E() { return (A() << 8) | A(); }
    public void k(int n) { b += n; }
}
