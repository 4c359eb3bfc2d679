/*
 * Drives WebViewScrapper.scrap against a MockWebServer page, with RecordingWebView shadowing
 * WebView so the test can post script results and load events through the recorded JS bridges.
 * scrape subscribes to the stream: values collects each emitted pair, error keeps any failure, and
 * done is set when the stream ends either way. It waits until a bridge is registered, posts each
 * (value, event) pair in order, then waits for the stream to end. The tests expect non-empty JSON
 * reported with the page's final URL, null and "[]" results skipped, and a page with no usable
 * result ending in an ExtractorDataException.
 */
package com.code.data.scrapper

import android.app.Application
import app.scraper.RecordingWebView
import app.scraper.idleUntil
import com.code.data.scrapper.webview.WebViewScrapper
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The prefetching scrape: the page is downloaded, loaded with its script, and its JSON reported. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class], application = Application::class)
class WebViewScrapperTest {
    private val server = MockWebServer()
    /**
     * The script is a no-op function; the results the scraper sees are only the ones the tests
     * post.
     */
    private val parser = ContentParser().apply { webViewScriptJson = "function(e){}" }

    @Before
    fun setUp() {
        // bridges is static on the shadow. Clearing it keeps a previous test's bridge from
        // satisfying the wait in scrape.
        RecordingWebView.bridges.clear()
        // One page response is queued per test, for the single fetch of the page.
        server.enqueue(MockResponse().setBody("<html><head></head><body></body></html>"))
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private val values = ArrayList<Pair<String, String>>()
    private var error: Throwable? = null
    private var done = false

    /**
     * The URL defaults to this test's server page, so most tests pass only results.
     */
    private fun scrape(vararg results: Pair<String?, String>, url: String = server.url("/page").toString()) {
        WebViewScrapper().scrap(RuntimeEnvironment.getApplication(), OkHttpClient(), url, parser, true)
            .subscribe({ values.add(it) }, { error = it; done = true }, { done = true })
        // Posting before a bridge exists would have nowhere to go, so the test waits for one
        // first.
        idleUntil { RecordingWebView.bridges.isNotEmpty() }
        results.forEach { (value, event) -> RecordingWebView.post(value, event) }
        idleUntil { done }
    }

    @Test
    fun jsonIsReportedWithTheFinalUrlAndEmptyResultsAreSkipped() {
        // Traced: the null at COMMIT_VISIBLE_JNPE is skipped, the one-item array at COMMIT_VISIBLE
        // is emitted with the page URL, and the "[]" at FINISHED_LOAD_JNPE is skipped. That leaves
        // exactly one pair.
        scrape(null to "COMMIT_VISIBLE_JNPE", """[{"url":"https://a.example/v.mp4"}]""" to "COMMIT_VISIBLE", "[]" to "FINISHED_LOAD_JNPE")
        assertEquals(null, error)
        assertEquals(listOf("""[{"url":"https://a.example/v.mp4"}]""" to server.url("/page").toString()), values)
    }

    @Test
    fun aRedirectedPageLoadsWithItsFinalUrlAsBase() {
        // A second server answers 302 with a Location on the first server, so the page is finally
        // served from /final/page.
        val redirect = MockWebServer()
        redirect.enqueue(MockResponse().setResponseCode(302).setHeader("Location", server.url("/final/page")))
        redirect.start()
        try {
            // The redirect server is shut down in finally, even if the scrape fails.
            scrape("[]" to "COMMIT_VISIBLE", """[{"url":"v.mp4"}]""" to "FINISHED_LOAD", url = redirect.url("/page").toString())
        } finally {
            redirect.shutdown()
        }
        // Relative links in the page resolve against where it was served from.
        assertEquals(server.url("/final/page").toString(), RecordingWebView.latest!!.lastLoadDataWithBaseURL.baseUrl)
    }

    @Test
    fun aResultOnlyAtTheFinishedLoadEndsTheScrape() {
        // A parser whose only script runs at the finished load: nothing comes before it.
        scrape("""[{"url":"https://a.example/v.mp4"}]""" to "FINISHED_LOAD_JNPE")
        // A single result at the finished-load event is still emitted, and the stream ends without
        // an error.
        assertEquals(null, error)
        assertEquals(1, values.size)
    }

    @Test
    fun onlyEmptyResultsEndInAnError() {
        // Neither the HTML text at COMMIT_VISIBLE nor the "[]" at FINISHED_LOAD is emitted, so the
        // stream fails with the could-not-find-json message.
        scrape("<html></html>" to "COMMIT_VISIBLE", "[]" to "FINISHED_LOAD")
        assertTrue(error!!.message!!.contains("could not find json data"))
        // The link input dialog tells this apart from a failed fetch (its "page data" message).
        assertTrue(error is extractor.ExtractorDataException)
    }
}
