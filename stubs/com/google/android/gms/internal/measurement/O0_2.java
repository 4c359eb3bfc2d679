// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): a proto message.
package com.google.android.gms.internal.measurement;

public class O0_2 {
    public static N0_2 u() {
        return new N0_2();
    }

    public static void F(long value, O0_2 message) {
    }

    public byte[] c() {
        return new byte[0];
    }
}
