// Stand-in for ExoPlayer's VobSub subtitle internals (shaded in play-services-ads) under an R8 name (Cue) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class Tg {
    public Tg(Object text, Object align, Object multiRowAlign, android.graphics.Bitmap bitmap, float line, int lineType,
              int lineAnchor, float position, int positionAnchor, int textSizeType, float textSize, float size,
              float bitmapHeight, int windowColor, float shear) {}
}
