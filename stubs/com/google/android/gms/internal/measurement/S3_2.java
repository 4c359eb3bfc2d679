// Stand-in for a measurement flags holder (R8 name, library internal): e.c.zza() gives the flags.
package com.google.android.gms.internal.measurement;

public final class S3_2 {
    public static final S3_2 e = new S3_2();
    public final S3_2 c = this;

    public Object zza() {
        return new U3_2();
    }
}
