// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class I4_2 {
    public static final I4_2 e = new I4_2();
    public final I4_2 c = this;

    public Object zza() {
        return new K4_2();
    }
}
