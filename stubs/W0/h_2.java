// Stand-in for androidx.webkit's WebMessageListener (R8 name).
package W0;

public interface h_2 {
    void a(android.webkit.WebView view, d_2 message, android.net.Uri sourceOrigin, boolean isMainFrame, app.shared.n_2 replyProxy);
}
