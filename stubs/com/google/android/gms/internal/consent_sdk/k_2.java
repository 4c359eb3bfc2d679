// Stand-in for UMP's consent form (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

public class k_2 {
}
