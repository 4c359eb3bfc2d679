// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class b4_2 {
    public static final b4_2 e = new b4_2();
    public final b4_2 c = this;

    public Object zza() {
        return new d4_2();
    }
}
