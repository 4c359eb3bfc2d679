// Stands in for androidx.webkit's internal WebViewFeatureInternal under the name the web message copy uses; answers through the public WebViewFeature.
package app.shared;

import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

public final class FeatureSupport {
    public static final FeatureSupport WEB_MESSAGE_LISTENER = new FeatureSupport(WebViewFeature.WEB_MESSAGE_LISTENER);

    private final String feature;

    private FeatureSupport(String feature) {
        this.feature = feature;
    }

    public boolean isSupported() {
        return WebViewFeature.isFeatureSupported(feature);
    }

    public static UnsupportedOperationException unsupportedException() {
        return WebViewFeatureInternal.getUnsupportedOperationException();
    }
}
