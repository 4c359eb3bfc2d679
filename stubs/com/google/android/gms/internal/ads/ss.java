// Stand-in for a Google Mobile Ads internal under its R8 name (the Open Measurement ad session; library copy, not served): holds its WebView weakly.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;
import web.session.WebViewReference;

public class ss {
    public WebViewReference b = new WebViewReference(null);

    public WebView a() {
        return b.get();
    }
}
