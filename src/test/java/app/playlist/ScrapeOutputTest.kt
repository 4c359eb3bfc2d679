/*
 * Feeds scraper output through MediaUrlResolver, PlaylistRetryHandler, DataStoreHandler and
 * PinterestMediaMapper and checks the media results they produce. The resolver tests collect every
 * callback into reported as (result, error, done) triples, so they can assert both the order and
 * the final done flag. The playlist tests serve the shared master text from a MockWebServer. That
 * text mixes a normal variant with an audio group, an I-frame line, a variant with a malformed URI
 * and an audio-only variant, so one body covers both the skipped and the kept cases. The retry
 * tests count subscriptions through Flowable.defer to see how often DataStoreHandler resubscribes.
 */
package app.playlist

import android.app.Application
import app.executor.UiThread
import app.factory.PinterestMediaMapper
import app.scraper.idleUntil
import androidx.preference.PreferenceManager
import com.code.data.model.pinterest.PinterestPin
import com.code.data.model.pinterest.PinterestVideo
import com.code.data.model.pinterest.PinterestVideoContainer
import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.utils.DataUtils
import functions.DataStoreHandler
import g3.ManifestRestrictedException
import io.reactivex.rxjava3.core.Flowable
import kotlin.jvm.internal.Ref
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Scraper output to media files, HLS master playlists and the retry policies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScrapeOutputTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Relative URIs such as hd/index.m3u8 and audio/en.m3u8 resolve against the served URL, which
     * is why the tests compare results with server.url paths.
     */
    private val master = """#EXTM3U
#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="aud",NAME="en",URI="audio/en.m3u8"
#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=1280x720,FRAME-RATE=29.970,AUDIO="aud"
hd/index.m3u8
#EXT-X-I-FRAME-STREAM-INF:BANDWIDTH=90000,URI="iframe.m3u8"
#EXT-X-STREAM-INF:BANDWIDTH=640000,RESOLUTION=640x360
http://[bad
#EXT-X-STREAM-INF:BANDWIDTH=320000,VIDEO="audio_only"
audio_only/index.m3u8
"""

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list and no
     * reports leak between tests.
     */
    private var reported: MutableList<Triple<WebViewResult?, Throwable?, Boolean>> = ArrayList()
    private val callback: (WebViewResult?, Throwable?, Boolean) -> Unit = { r, e, d -> reported.add(Triple(r, e, d)) }

    @Test
    fun bareUrlsAndJsonListsBecomeResultsAndTheLastCallIsDone() {
        val resolver = MediaUrlResolver(Ref.BooleanRef(), callback, Api(app, UiThread(), DataUtils))
        resolver.invoke("https://cdn.example.org/a.mp4", "", "COMMIT_VISIBLE", false)
        resolver.invoke("""[{"url":"https://cdn.example.org/b.mp4","title":"x.y"},{"url":"not a url"}]""", "", "FINISHED_LOAD", true)
        // There are three reports: a.mp4, b.mp4, then the done triple with no result; the "not a
        // url" entry adds nothing.
        assertEquals(listOf("https://cdn.example.org/a.mp4", "https://cdn.example.org/b.mp4", null), reported.map { it.first?.url })
        // The title has its dot turned into a space while parentTitle keeps the raw text, so "x.y"
        // gives "x y".
        assertEquals("x y", reported[1].first!!.title)
        assertEquals("x.y", reported[1].first!!.parentTitle)
        assertEquals(Triple(null, null, true), reported.last())
    }

    @Test
    fun nothingFoundEndsWithAnError() {
        val resolver = MediaUrlResolver(Ref.BooleanRef(), callback, Api(app, UiThread(), DataUtils))
        // An empty list on the last call yields one report, which carries an IllegalStateException
        // with done set.
        resolver.invoke("[]", "", "FINISHED_LOAD", true)
        assertTrue(reported.single().second is IllegalStateException)
        assertTrue(reported.single().third)
    }

    @Test
    fun watchedM3u8IsExpandedIntoOneResultPerVariant() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(master))
        // A web URL by Patterns.WEB_URL: the loopback address, not the name "localhost".
        val url = server.url("/live/master.m3u8").newBuilder().host(java.net.InetAddress.getLoopbackAddress().hostAddress!!).build().toString()
        val resolver = MediaUrlResolver(Ref.BooleanRef(), Repository(app, UiThread(), DataUtils), callback)
        resolver.invoke(url, "", "LOAD_RESOURCE", false)
        server.shutdown()
        // The I-frame line and the variant with a malformed URL give no result.
        val variants = reported.map { it.first!! }
        // Only the 1280x720 and audio-only variants remain; the audio-only one has no RESOLUTION,
        // so its resolution is empty.
        assertEquals(listOf("1280x720", ""), variants.map { it.resolution })
        assertEquals(listOf(1280000L, 320000L), variants.map { it.bandwidth })
        assertEquals(url.replace("master.m3u8", "hd/index.m3u8"), variants[0].url)
    }

    @Test
    fun masterPlaylistGivesAChildPerVariantWithItsAudioGroup() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(master))
        val url = server.url("/live/master.m3u8").toString()
        // A title ending in .m3u8 is expected back with .mp4, so "show.m3u8" becomes "show.mp4".
        val result = PlaylistRetryHandler.resolveVideo(app, url, WebViewResult().apply { title = "show.m3u8" }, ContentParser(), false)
        server.shutdown()
        assertTrue(result.isMasterPlaylist)
        assertEquals("show.mp4", result.title)
        val children = result.children!!
        // Children are named from height and frame rate, so 720 at 29.970 gives "720p30"; a child
        // without a resolution takes its VIDEO group name.
        assertEquals(listOf("720p30", "audio_only"), children.map { it.resolution })
        assertEquals(720, children[0].height)
        // The first child's media URL is the URI of its AUDIO group, resolved against the master
        // URL.
        assertEquals(server.url("/live/audio/en.m3u8").toString(), children[0].mediaUrl)
        assertFalse(children[0].regionDownloadable)
    }

    @Test
    fun restrictedManifestFailsWithoutRetry() {
        val server = MockWebServer()
        // A 403 whose body carries manifest_restricted is expected to come back as
        // ManifestRestrictedException.
        server.enqueue(MockResponse().setResponseCode(403).setBody("{\"error\":\"manifest_restricted\"}"))
        val url = server.url("/v/master.m3u8").toString()
        val result = PlaylistRetryHandler.resolveVideo(app, url, null, ContentParser(), false)
        server.shutdown()
        assertTrue(result.error is ManifestRestrictedException)
        var attempts = 0
        // defer runs once per subscription, so attempts counts the first try plus every
        // resubscription made by retryWhen.
        val error = Flowable.defer { attempts++; Flowable.error<Any>(result.error!!) }
            .retryWhen(DataStoreHandler(null, 17)).test().awaitDone(5, TimeUnit.SECONDS)
        error.assertError(ManifestRestrictedException::class.java)
        // One attempt means the restricted error was passed on with no resubscription.
        assertEquals(1, attempts)
    }

    @Test
    fun otherErrorsAreRetriedTwiceThenPassedOn() {
        var attempts = 0
        Flowable.defer { attempts++; Flowable.error<Any>(java.io.IOException("down")) }
            .retryWhen(DataStoreHandler(null, 17)).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError(java.io.IOException::class.java)
        // Three attempts mean the first try plus two retries, after which the IOException is
        // passed on.
        assertEquals(3, attempts)
        // RETRY_FALLBACK answers false for a plain RuntimeException.
        assertEquals(false, PlaylistRetryHandler.RETRY_FALLBACK.apply(RuntimeException()))
    }

    @Test
    fun pinterestVideoPinWithOnlyALinkIsEmbedded() {
        val mapper = PinterestMediaMapper(PreferenceManager.getDefaultSharedPreferences(app))
        val pin = PinterestPin().apply {
            id = "1"; title = "My.video"; isVideo = true; link = "https://youtu.be/abcdefghijk"
            videos = PinterestVideoContainer()
        }
        // A video pin with an empty video container but a youtu.be link is expected to map to an
        // embedded YouTube file.
        val file = mapper.mapPin(pin)
        assertTrue(file.isYoutube)
        assertTrue(file.isEmbedded)
        val hls = PinterestVideoContainer().apply {
            videoList = mapOf("V_HLSV4" to PinterestVideo().apply { url = "https://v.example/x.m3u8" },
                "V_720P" to PinterestVideo().apply { url = "https://v.example/x.mp4"; width = 1280; height = 720 })
        }
        val container = PinterestMediaMapper.containerToMediaFile(hls)
        // The MP4 variant is listed before the HLS one, and the .m3u8 child is marked as a live
        // stream.
        assertEquals(listOf("https://v.example/x.mp4", "https://v.example/x.m3u8"), container.children!!.map { it.url })
        assertTrue(container.children!![1].isLiveStream)
    }
}
