// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (HmacParameters) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class iz {
    public iz(int keySize, int tagSize, hz variant, gz hash) {}
}
