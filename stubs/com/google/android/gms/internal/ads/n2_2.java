// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (VobsubParser.CueBuilder) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class n2_2 {
    public final int[] a = new int[4];
    public boolean b;
    public boolean c;
    public int[] d;
    public int e;
    public int f;
    public android.graphics.Rect g;
    public int h = -1;
    public int i = -1;
    public static int a(int color, int alpha) { return color; }
    public void b(util.BitReader reader, boolean even, android.graphics.Rect area, int[] pixels) {}
}
