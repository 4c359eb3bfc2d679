// Stand-in for GMS ConnectionCallbacks + OnConnectionFailedListener (R8 name).
package com.google.android.gms.common.api.internal;

public interface M {
    void c(m5.b_2 result);
    void e(android.os.Bundle bundle);
    void m(int cause, boolean z);
}
