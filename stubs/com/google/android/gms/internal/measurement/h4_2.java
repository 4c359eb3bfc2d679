// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class h4_2 {
    public static final h4_2 e = new h4_2();
    public final h4_2 c = this;

    public Object zza() {
        return new j4_2();
    }
}
