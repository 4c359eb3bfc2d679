// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (hash type) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class gz {
    public static final gz b = new gz();
    public static final gz c = new gz();
    public static final gz d = new gz();
    public static final gz e = new gz();
    public static final gz f = new gz();
}
