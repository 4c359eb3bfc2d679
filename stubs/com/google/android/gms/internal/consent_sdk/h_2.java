// Stand-in for UMP's form loader (R8 name, not served): loading answers nothing.
package com.google.android.gms.internal.consent_sdk;

public class h_2 {
    public boolean l;
    public final java.util.concurrent.atomic.AtomicReference<Object> i = new java.util.concurrent.atomic.AtomicReference<>();

    public void a(Object onLoaded, Object onFailed) {
    }
}
