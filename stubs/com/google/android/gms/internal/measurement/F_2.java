// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): an event evaluator: applies nothing.
package com.google.android.gms.internal.measurement;

public class F_2 {
    public final c_2 c = new c_2();

    public boolean b(b_2 event) throws a0 {
        return false;
    }
}
