// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (SubtitleParser) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public interface O1_2 {
    void e(byte[] data, int offset, int length, P1_2 output);
}
