// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (AesCtrHmacAeadParameters) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class kx {
    public int a;
    public int b;
    public jx e;
    public boolean a() { return false; }
}
