// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (variant) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class hz {
    public static final hz e = new hz();
}
