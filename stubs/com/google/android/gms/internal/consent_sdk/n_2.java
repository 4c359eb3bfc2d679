// Stand-in for UMP's ConsentInformation holder (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

public class n_2 {
    public n_2(android.app.Application application) {}
}
