// Stand-in for UMP's ConsentRequestParameters (R8 name, not served): c holds the debug settings. The input dialog also keeps its view in c (DownloadConfirmListener reads it).
package com.google.android.gms.internal.consent_sdk;

public class j {
    public Object c;
}
