// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class P3_2 {
    public static final P3_2 e = new P3_2();
    public final P3_2 c = this;

    public Object zza() {
        return new R3_2();
    }
}
