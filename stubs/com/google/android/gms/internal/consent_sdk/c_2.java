// Stand-in for UMP's form component holder (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
    public final b_2 a = new b_2();
}
