// Stand-in for a Google Mobile Ads signal-generation internal (R8 name, not served): the banner signal source (context a, web view b).
package com.google.android.gms.ads.nonagon.signalgeneration;

public class a_2 {
    public android.content.Context a;
    public android.webkit.WebView b;
}
