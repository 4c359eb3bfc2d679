// Stand-in for a GMS ads internal ad loader (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class Nr {
    public fj n;
    public Object p;
}
