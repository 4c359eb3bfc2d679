package com.code.app.view.download

import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import timber.log.Timber

/** The sign-in WebView's chrome client (mode 0): page console messages go to the log. */
class DownloadContext(val context: Context, val mode: Int) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Timber.d(consoleMessage.message())
        return true
    }
}
