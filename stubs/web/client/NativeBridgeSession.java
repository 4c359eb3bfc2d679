// Stand-in for the Open Measurement SDK's native-bridge ad session (library copy, not served): holds its WebView weakly.
package web.client;

import android.webkit.WebView;
import web.session.WebViewReference;

public class NativeBridgeSession {
    public WebViewReference webViewReference = new WebViewReference(null);

    public WebView getWebView() {
        return webViewReference.get();
    }
}
