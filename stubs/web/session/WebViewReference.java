// Stand-in for the Open Measurement SDK's weak WebView reference (library copy, not served): holds the view weakly.
package web.session;

import android.webkit.WebView;
import java.lang.ref.WeakReference;

public class WebViewReference extends WeakReference<WebView> {
    public WebViewReference(WebView view) {
        super(view);
    }
}
