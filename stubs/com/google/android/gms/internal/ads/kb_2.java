// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (Log.w) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class kb_2 {
    public static void L(String tag, String message, Throwable error) {}
}
