package compat

import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresApi

/** WebView settings that exist from Android 8 (API 26) on. */
object WebViewApi26 {
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun applyApi26Settings(webView: WebView) {
        // The hidden scraper WebView needs no Safe Browsing checks and may be cut first under pressure.
        webView.settings.safeBrowsingEnabled = false
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_WAIVED, true)
    }
}
