// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): an evaluated event.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public class b_2 {
    public final String a;

    public b_2(String name, long timestamp, Map params) {
        this.a = name;
    }
}
