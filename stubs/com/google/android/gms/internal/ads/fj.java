// Stand-in for a GMS ads internal tick recorder (R8 name, library internal copy); also the load-listener callback MediaEventHandler builds.
package com.google.android.gms.internal.ads;

public class fj {
    public fj() {}

    public fj(int kind, Object a, Object b) {}

    public void x(String a, String label, long time, int b, int c, String info, Object extra) {
    }
}
