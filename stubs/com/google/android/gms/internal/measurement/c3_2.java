// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class c3_2 {
    public static final c3_2 e = new c3_2();
    public final c3_2 c = this;

    public Object zza() {
        return new e3_2();
    }
}
