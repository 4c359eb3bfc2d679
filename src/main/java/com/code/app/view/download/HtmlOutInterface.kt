package com.code.app.view.download

import android.webkit.JavascriptInterface

/** The sign-in page's script bridge (window.HTMLOUT): keeps the last page HTML it hands over. */
class HtmlOutInterface {
    @Volatile
    var html: String = ""
        private set

    @JavascriptInterface
    fun processHTML(html: String?) {
        this.html = html ?: ""
    }
}
