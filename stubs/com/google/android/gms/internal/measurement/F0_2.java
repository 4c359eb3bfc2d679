// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): an app config.
package com.google.android.gms.internal.measurement;

public class F0_2 {
    public int q() {
        return 0;
    }
}
