// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (ImmutableList) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class av {
    public static final av H = new av();
}
