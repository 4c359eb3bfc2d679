// Stand-in for the Google Mobile Ads InterstitialAdLoadCallback (play-services-ads, not served).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
