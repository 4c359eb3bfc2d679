// Stand-in for a GMS ads internal constant holder (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class op {
    public static String a = "";
}
