// Stand-in for UMP's double-check provider (R8 name, not served): gives the value it was made with.
package com.google.android.gms.internal.consent_sdk;

public class I_2 {
    private final Object value;

    public I_2(Object value) {
        this.value = value;
    }

    public static I_2 a(Object provider) {
        return new I_2(provider);
    }

    public Object zza_2() {
        return value;
    }
}
