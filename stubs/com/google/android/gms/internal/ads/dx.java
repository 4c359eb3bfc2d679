// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (AesCtrHmacAeadKey) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class dx {
    public dx(kx parameters, aB aesKey, aB hmacKey, ZA prefix, Integer id) {}
}
