// Stand-in for a GMS ads internal event dispatcher (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class GE {
    public BE l() {
        return new BE();
    }

    public void i(BE be, int event, Object action) {
    }
}
