// Stand-in for a Google Mobile Ads internal under its R8 name (ad error) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class ni {
    public int code;
    public static ni x(int code, String message, String domain) { ni e = new ni(); e.code = code; return e; }
    public static ni l(Throwable error, Object info) { return new ni(); }
}
