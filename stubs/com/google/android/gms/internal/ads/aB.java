// Stand-in for a Tink internal (shaded in play-services-ads) under its R8 name (SecretBytes) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class aB {
    public Object e;
}
