// Stand-in for GMS ListenerHolder (R8 name).
package com.google.android.gms.common.api.internal;

public class l_2 {
    public l_2(android.os.Looper looper, Object listener, String tag) {}
}
