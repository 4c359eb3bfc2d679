// Stand-in for a GMS ads internal (R8 name, library internal copy): b.c is the ad client.
package com.google.android.gms.internal.ads;

public class A_2 {
    public Holder b;

    public static class Holder {
        public UD c;
    }
}
