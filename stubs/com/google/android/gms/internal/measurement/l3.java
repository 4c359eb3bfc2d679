// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class l3 {
    public static final l3 e = new l3();
    public final l3 c = this;

    public Object zza() {
        return new n3_2();
    }
}
