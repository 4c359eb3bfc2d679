// Stand-in for a Google Mobile Ads internal under its R8 name (flag value) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class g8_2 {
    public static final g8_2 f = new g8_2();
    public Object q() { return Boolean.FALSE; }
}
