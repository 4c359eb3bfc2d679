// Stand-in for the Google Mobile Ads InterstitialAd (play-services-ads, not served): every load answers "no fill".
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    /**
     * Unlike the SDK, this stub makes no request: the callback always gets a no-fill error, posted
     * to the main looper.
     */
    public static void load(Context context, String adUnitId, com.quatera.lib.AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(AdError.noFill()));
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
