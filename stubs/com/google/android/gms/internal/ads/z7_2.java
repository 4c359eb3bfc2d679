// Stand-in for a Google Mobile Ads internal under its R8 name (flag keys) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class z7_2 {
    public static final Object X5 = new Object();
    public static final Object I1 = new Object();
    public static final Object x2 = new Object();
    public static final Object a = new Object();
    public static final Object b = new Object();
}
