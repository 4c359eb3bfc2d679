// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class Z2_2 {
    public static final Z2_2 e = new Z2_2();
    public final Z2_2 c = this;

    public Object zza() {
        return new b3_2();
    }
}
