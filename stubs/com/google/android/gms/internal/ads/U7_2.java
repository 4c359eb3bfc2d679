// Stand-in for a Google Mobile Ads internal under its R8 name (flag value) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class U7_2 {
    public static final U7_2 c = new U7_2();
    public Object q() { return Boolean.FALSE; }
}
