// Stand-in for Unity Ads' UnityBannerSize (com.unity3d.ads:unity-ads, not served).
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Always 320x50, whereas the real size depends on the screen.
     */
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize(320, 50);
    }
}
