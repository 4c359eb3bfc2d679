// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): a proto parameter.
package com.google.android.gms.internal.measurement;

public class R0_2 {
    public static Q0_2 u() {
        return new Q0_2();
    }
}
