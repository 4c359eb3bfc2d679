package webview.message;

import androidx.webkit.JavaScriptReplyProxy;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONException;

/**
 * Listener for messages posted to a JavaScript object that was added to a WebView.
 */
public interface WebMessageListener {
  /**
   * Called for each message posted to the added object; a JSONException is passed on to the
   * caller.
   */
  public void onPostMessage(
          WebView view,
          WebMessagePayload payload,
          Uri sourceOrigin,
          boolean isMainFrame,
          JavaScriptReplyProxy replyProxy) throws JSONException;
}
