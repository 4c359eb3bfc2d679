/*
 * Registers a WebMessageListener on a WebView through the support-library boundary interface.
 * addMessageListener checks feature support and obtains the WebView's provider through
 * createProviderView. It then passes the JavaScript object name, the origin rules as a String
 * array and the listener, wrapped first in a CallbackAdapter and then in a
 * WebMessageListenerAdapter.
 */
package webview.message;

import app.shared.CallbackAdapter;
import app.shared.FeatureSupport;
import app.shared.ProviderFactoryHolder;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import bridge.WebMessageListenerAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebMessageSupport {
  public static final int DEFAULT_FLAGS = 0;

  static {
    Uri.parse("*");
    Uri.parse("");
  }

  public static void addMessageListener(
          WebView webview,
          String jsObjectName,
          Set allowedOriginRulesChromium,
          WebMessageListener listener) {
    // When the feature is unsupported, an exception is thrown before any provider is created, so
    // nothing is registered.
    if (!FeatureSupport.WEB_MESSAGE_LISTENER.isSupported()) {
      throw FeatureSupport.unsupportedException();
    }
    com.limurse.iap.b_2 webViewProvider = createProviderView(webview);
    String[] allowedOriginRules = (String[]) allowedOriginRulesChromium.toArray(new String[0]);
    CallbackAdapter callbackAdapter = new CallbackAdapter(0, false);
    callbackAdapter.target = listener;
    WebMessageListenerAdapter listenerAdapter =
            new WebMessageListenerAdapter(callbackAdapter);
    ((WebViewProviderBoundaryInterface) webViewProvider.e).addWebMessageListener(
            jsObjectName, allowedOriginRules, listenerAdapter);
  }

  /**
   * Calls the static getLoadedPackageInfo on android.webkit.WebViewFactory by reflection; the
   * reflective exceptions propagate to the caller.
   */
  public static PackageInfo getWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    return (android.content.pm.PackageInfo)
            Class.forName("android.webkit.WebViewFactory")
                    .getMethod("getLoadedPackageInfo")
                    .invoke(null);
  }

  public static com.limurse.iap.b_2 createProviderView(WebView webview) {
    WebViewProviderBoundaryInterface webViewProviderView = ProviderFactoryHolder.FACTORY.createWebView(webview);
    // The boundary interface is kept in field e, which addMessageListener casts back.
    com.limurse.iap.b_2 resultMapper = new com.limurse.iap.b_2(23, false);
    resultMapper.e = webViewProviderView;
    return resultMapper;
  }


}
