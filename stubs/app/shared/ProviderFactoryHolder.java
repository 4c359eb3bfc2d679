// Stands in for androidx.webkit's internal WebViewGlueCommunicator factory holder under the name the web message copy uses.
package app.shared;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

public final class ProviderFactoryHolder {
    public static final WebViewProviderFactory FACTORY = WebViewGlueCommunicator.getFactory();

    private ProviderFactoryHolder() {}
}
