// Stand-in for a Google Mobile Ads internal under its R8 name (the click-signal processing exception; not served).
package com.google.android.gms.internal.ads;

public class I4_2 extends Exception {
}
