// Stand-in for a Google Mobile Ads internal under its R8 name (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class Kh {
    public static class Inner { public Object e; }
    public static class HPart { public Inner a = new Inner(); }
    public static class FPart { public boolean B0; }
    public HPart H = new HPart();
    public FPart F = new FPart();
    public void g1(Object o) {}
}
