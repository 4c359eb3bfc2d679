// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (Bytes) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class ZA {
    public byte[] a = new byte[0];
}
