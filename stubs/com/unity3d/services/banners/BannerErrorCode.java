// Stand-in for Unity Ads' BannerErrorCode (com.unity3d.ads:unity-ads, not served).
package com.unity3d.services.banners;

public enum BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL }
