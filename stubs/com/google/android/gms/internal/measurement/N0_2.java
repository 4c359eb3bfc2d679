// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): a proto message builder.
package com.google.android.gms.internal.measurement;

public class N0_2 {
    public Object e = new O0_2();

    public void e() {
    }

    public void j(Q0_2 param) {
    }

    public Object c() {
        return e;
    }
}
