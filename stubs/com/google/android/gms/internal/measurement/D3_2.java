// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class D3_2 {
    public static final D3_2 e = new D3_2();
    public final D3_2 c = this;

    public Object zza() {
        return new F3_2();
    }
}
