// Stand-in for a GMS ads internal under its R8 name (play-services-ads, not served).
package com.google.android.gms.internal.ads;

public class D5_2 {
    public static int e;
}
