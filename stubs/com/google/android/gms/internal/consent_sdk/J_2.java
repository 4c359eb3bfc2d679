// Stand-in for UMP's internal supplier (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

public interface J_2 {
    Object zza_2();
}
