// Stand-in for a Google Mobile Ads internal under its R8 name (ad error) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class ni {
    public int code;
    public static ni l(Throwable error, Object info) { return new ni(); }
}
