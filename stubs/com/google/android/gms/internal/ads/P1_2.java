// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (Consumer) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public interface P1_2 {
    void zza_2(Object value);
}
