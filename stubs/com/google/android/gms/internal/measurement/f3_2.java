// Stand-in for a measurement flags holder (R8 name, library internal): e.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class f3_2 {
    public static final f3_2 e = new f3_2();

    public Object zza() {
        return new h3_2();
    }
}
