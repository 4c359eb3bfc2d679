// Stand-in for Unity Ads' WebView (not served).
package com.unity3d.services.core.webview;

public class WebView {
    public static void a(WebView view, String script, android.webkit.ValueCallback<?> callback) {}
}
