// Stand-in for a Google Mobile Ads internal under its R8 name (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class yg {
    public static class Part { public Object b; public Object c; }
    public Part a = new Part();
    public Part f = new Part();
}
