// Stand-in for a GMS measurement flag check under its R8 name (library internal).
package com.google.android.gms.internal.measurement;

public final class q4_2 {
    public static final q4_2 e = new q4_2();

    private q4_2() {}

    public Object zza() {
        return new s4_2();
    }

    public static void b() {}
}
