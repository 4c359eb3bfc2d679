// Stands in for a GMS ads internal (runs a script in a web view) under its renamed name: runs nothing.
package web;

import android.webkit.WebView;

public class WebViewBridge {
    public static void loadScript(WebView view, String script) {
    }
}
