// Stand-in for a GMS ads internal tick recorder (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class fj {
    public void x(String a, String label, long time, int b, int c, String info, Object extra) {
    }
}
