package com.code.data.scrapper.adblock

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebViewClient that answers requests to hosts on the AdBlocker list with an empty response,
 * unless [isAllowAds] says ads may load.
 */
open class AdBlockWebViewClient : WebViewClient() {

    open fun isAllowAds(): Boolean = false

    private fun blocked(url: String?): Boolean = url != null && !isAllowAds() && AdBlocker.isAd(url)

    @Deprecated("Deprecated in Java")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return if (blocked(url)) AdBlocker.createEmptyResource() else super.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return if (blocked(request.url?.toString())) AdBlocker.createEmptyResource()
        else super.shouldInterceptRequest(view, request)
    }
}
