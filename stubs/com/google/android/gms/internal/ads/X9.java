// Stands in for a GMS ads internal (a mediation adapter's event sink; the Ads SDK internals are not public).
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public class X9 {
    public void n(String name, HashMap params) {
    }
}
