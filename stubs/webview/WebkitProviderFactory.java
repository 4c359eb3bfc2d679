// Stand-in for androidx.webkit's WebViewProviderFactory.
package webview;

public interface WebkitProviderFactory {
    org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface createWebView(android.webkit.WebView view);
    org.chromium.support_lib_boundary.StaticsBoundaryInterface getStatics();
    org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
    String[] getSupportedFeatures2();
}
