// Stand-in for UMP's ConsentRequestParameters (R8 name, not served): c holds the debug settings.
package com.google.android.gms.internal.consent_sdk;

public class j {
    public Object c;
}
