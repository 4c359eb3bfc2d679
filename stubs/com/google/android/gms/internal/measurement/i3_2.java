// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class i3_2 {
    public static final i3_2 e = new i3_2();
    public final i3_2 c = this;

    public Object zza() {
        return new k3_2();
    }
}
