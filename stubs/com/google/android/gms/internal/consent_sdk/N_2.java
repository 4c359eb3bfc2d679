// Stand-in for UMP's ConsentInformation (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

public class N_2 {
    public final Object d = new Object();
    public boolean e;
    public final Client b = new Client();

    public static class Client {
        public Object F = new u_2();
    }
}
