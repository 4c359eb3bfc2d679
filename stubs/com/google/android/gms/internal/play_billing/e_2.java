// Stand-in for Play Billing's internal ImmutableList (R8 name, not served): k copies a collection.
package com.google.android.gms.internal.play_billing;

public class e_2 extends java.util.ArrayList<Object> {
    public static e_2 k(java.util.Collection<?> values) {
        e_2 list = new e_2();
        list.addAll(values);
        return list;
    }
}
