// Stand-in for a Google Mobile Ads signal-generation internal (R8 name, not served): the signal cache
// (entries a and pending requests b, keyed by third-party cookie acceptance; context c).
package com.google.android.gms.ads.nonagon.signalgeneration;

public class B_2 {
    public final java.util.Map<Boolean, Object> a = new java.util.HashMap<>();
    public final java.util.Map<Boolean, Object> b = new java.util.HashMap<>();
    public android.content.Context c;

    public void d(D_2 entry, android.util.Pair request, boolean fresh) {
    }
}
