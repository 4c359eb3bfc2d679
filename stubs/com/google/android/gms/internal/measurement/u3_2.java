// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class u3_2 {
    public static final u3_2 e = new u3_2();
    public final u3_2 c = this;

    public Object zza() {
        return new w3_2();
    }
}
