package com.google.android.gms.internal.ads;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.quatera.lib.BannerAdDisplay;
import com.quatera.lib.ResultListener;

/**
 * The AdMob banner's listener: once loaded it reports (0, 0), puts the ad view (e) into the
 * container (F) and shows it; a failed load reports (-1, error code) to the listener (G).
 */
public final class Dl extends AdListener {
    public BannerAdDisplay F;
    public ResultListener G;
    public AdView e;
    public Object H;

    @Override
    public void onAdLoaded() {
        if (G != null) G.onResult(0, 0);
        if (F != null && e != null && e.getParent() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            F.getAdContainer().addView(e, params);
        }
        if (F != null) F.setAdVisible(true);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (G != null) G.onResult(-1, error.getCode());
    }
}
