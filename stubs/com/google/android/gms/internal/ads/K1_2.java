// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (CuesWithTiming) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class K1_2 {
    public K1_2(av cues, long startTimeUs, long durationUs) {}
}
