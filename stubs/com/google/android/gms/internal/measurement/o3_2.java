// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class o3_2 {
    public static final o3_2 e = new o3_2();
    public final o3_2 c = this;

    public Object zza() {
        return new q3_2();
    }
}
