// Stand-in for a GMS ads internal constant holder (R8 name, library internal copy); f is the shaded ExoPlayer Util.maybeInflate the VobSub parser calls.
package com.google.android.gms.internal.ads;

public class op {
    public static String a = "";

    public static boolean f(bo input, bo output, java.util.zip.Inflater inflater) { return false; }
}
