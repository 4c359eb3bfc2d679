// Stand-in for a GMS ads internal event action (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class jr {
    public jr(BE be, Object payload, long time) {
    }
}
