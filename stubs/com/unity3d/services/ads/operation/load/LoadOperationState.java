// Stand-in for Unity Ads' LoadOperationState (not served).
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
    public static void b(LoadOperationState state, com.unity3d.ads.UnityAds.UnityAdsLoadError error, String message) {}
}
