// Stand-in for an R8-merged provider class of the measurement/UMP internals (kind 16: the consent form loader).
package com.google.android.gms.internal.measurement;

public class p1_2 {
    public p1_2(int kind, Object first, Object second, boolean flag) {
    }
}
