// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): a proto parameter builder.
package com.google.android.gms.internal.measurement;

public class Q0_2 {
    public void i(String name) {
    }
}
