// Stand-in for a Google Mobile Ads internal under its R8 name (the Open Measurement native-bridge session; library copy, not served).
package com.google.android.gms.internal.ads;

public class us extends ss {
}
