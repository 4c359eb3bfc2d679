// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class z4_2 {
    public static final z4_2 e = new z4_2();
    public final z4_2 c = this;

    public Object zza() {
        return new B4_2();
    }
}
