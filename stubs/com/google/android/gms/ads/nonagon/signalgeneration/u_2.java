// Stand-in for a Google Mobile Ads signal-generation internal (R8 name, not served): the signal callback.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class u_2 {
}
