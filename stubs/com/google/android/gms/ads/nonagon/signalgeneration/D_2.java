// Stand-in for a Google Mobile Ads signal-generation internal (R8 name, not served): a cached signal (c: when it goes stale).
package com.google.android.gms.ads.nonagon.signalgeneration;

public class D_2 {
    public long c;
}
