// Stand-in for the Google Mobile Ads rewarded ad under its R8 name (play-services-ads, not served): a(...) is the load, which answers "no fill"; b(...) shows; c.c holds the full-screen callback.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class Hc {
    public static final class Holder {
        public FullScreenContentCallback c;
    }

    public final Holder c = new Holder();

    public static void a(Context context, String adUnitId, com.quatera.lib.AdRequest request, AdLoadCallback<Hc> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(AdError.noFill()));
    }

    public abstract void b(Activity activity, OnUserEarnedRewardListener listener);
}
