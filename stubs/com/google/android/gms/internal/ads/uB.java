// Stand-in for a Google Mobile Ads internal under its R8 name (flag value) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class uB {
    public static final uB k = new uB();
    public Object q() { return ""; }
}
