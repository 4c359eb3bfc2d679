// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class C4_2 {
    public static final C4_2 e = new C4_2();
    public final C4_2 c = this;

    public Object zza() {
        return new E4_2();
    }
}
