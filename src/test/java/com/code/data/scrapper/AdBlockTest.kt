/*
 * Checks AdBlocker's host list and AdBlockWebViewClient's request interception with a hand-built
 * WebResourceRequest. The list is filled by loadFromAssets without blocking, so the test idles
 * until a known ad URL matches before asserting. The client then answers a listed host with an
 * empty body. It returns null, which lets the WebView load as usual, for other hosts or when
 * isAllowAds is overridden to return true.
 */
package com.code.data.scrapper

import android.app.Application
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.scraper.idleUntil
import com.code.data.scrapper.adblock.AdBlockWebViewClient
import com.code.data.scrapper.adblock.AdBlocker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Requests to listed ad hosts get an empty answer in the scraper's WebView. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdBlockTest {
    /**
     * A minimal GET request for a sub-resource with no headers; only the URL is varied between
     * calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun listedHostsAndTheirSubdomainsAreBlockedUnlessAdsAreAllowed() {
        val app = RuntimeEnvironment.getApplication()
        AdBlocker.loadFromAssets(app)
        // Without this wait, isAd could be false only because the list had not finished loading.
        idleUntil { AdBlocker.isAd("https://ads.example.com/x.js") }
        // A deeper subdomain of a listed host matches, the bare parent domain does not, and an
        // unparseable string is simply not an ad.
        assertTrue(AdBlocker.isAd("https://cdn.ads.example.com/banner.png"))
        assertFalse(AdBlocker.isAd("https://example.com/video.mp4"))
        assertFalse(AdBlocker.isAd("not a url"))

        val view = WebView(app)
        val blocking = AdBlockWebViewClient()
        val answer = blocking.shouldInterceptRequest(view, request("https://ads.example.com/ad.js"))!!
        // An available() of 0 shows the intercepted response has an empty body.
        assertEquals(0, answer.data.available())
        assertNull(blocking.shouldInterceptRequest(view, request("https://example.com/page")))
        // The subclass overrides only isAllowAds, so the same listed URL passes through.
        val allowing = object : AdBlockWebViewClient() {
            override fun isAllowAds() = true
        }
        assertNull(allowing.shouldInterceptRequest(view, request("https://ads.example.com/ad.js")))
    }
}
