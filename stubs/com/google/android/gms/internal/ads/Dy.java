// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (output prefixes) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class Dy {
    public static final ZA a = new ZA();
    public static ZA a(int id) { return new ZA(); }
    public static ZA b(int id) { return new ZA(); }
}
