// Stand-in for UMP's main-thread handler holder (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

public class v_2 {
    public static final android.os.Handler a = new android.os.Handler(android.os.Looper.getMainLooper());
}
