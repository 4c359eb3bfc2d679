// Stand-in for a Play Billing R8 throw outline (play_billing.a0.c): the exception for the element at index of a list.
package com.google.android.gms.internal.play_billing;

public class a0 {
    public static RuntimeException c(int index, java.util.List<?> list) {
        return new ClassCastException(String.valueOf(list.get(index)));
    }
}
