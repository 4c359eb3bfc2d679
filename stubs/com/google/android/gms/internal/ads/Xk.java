// Stands in for a GMS ads internal (a reporter with its base parameters; the Ads SDK internals are not public): sends nothing.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Xk {
    public final Map a = new ConcurrentHashMap();

    public void b(Map params, boolean flag) {
    }
}
