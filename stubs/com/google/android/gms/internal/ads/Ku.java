// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (ImmutableList.of) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class Ku {
    public static av p(Object element) { return av.H; }
}
