// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class L4_2 {
    public static final L4_2 e = new L4_2();
    public final L4_2 c = this;

    public Object zza() {
        return new N4_2();
    }
}
