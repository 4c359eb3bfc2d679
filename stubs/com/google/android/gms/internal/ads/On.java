// Stand-in for a Google Mobile Ads internal under its R8 name (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class On {
    public On(Object value, int kind) {}

    public On(int kind) {}
}
