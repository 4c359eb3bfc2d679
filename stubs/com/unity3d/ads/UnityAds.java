// Stand-in for Unity Ads' UnityAds (com.unity3d.ads:unity-ads, not served): loads nothing; every load answers "no fill".
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UnityAds() {}

    /**
     * Always reports success, whereas the real SDK can fail.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        if (listener != null) MAIN.post(listener::onInitializationComplete);
    }

    /**
     * Always fails with NO_FILL, unlike the real SDK.
     */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (listener != null) MAIN.post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill"));
    }

    /**
     * Always fails as not ready.
     */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (listener != null) MAIN.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad loaded"));
    }
}
