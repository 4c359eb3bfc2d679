// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class F4_2 {
    public static final F4_2 e = new F4_2();
    public final F4_2 c = this;

    public Object zza() {
        return new H4_2();
    }
}
