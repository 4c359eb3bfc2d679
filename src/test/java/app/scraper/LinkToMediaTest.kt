/*
 * Runs site links end to end through interactors, sources and repositories to lists of MediaFile.
 * Page scraping is replaced by the RecordingWebView shadow, and Pinterest API calls are answered
 * by a MockWebServer. load starts the interactor, runs an optional page step that posts script
 * results into the recorded bridge, then idles until the callback fires; a delivered Throwable
 * becomes an assertion failure. The work scheduler runs commands inline, so background steps
 * finish on the test thread. Before each test, setUp resets the global app config and the recorded
 * bridges and points the Pinterest base URL preference at the mock server.
 */
package app.scraper

import app.executor.UiThread
import app.factory.PinterestMediaMapper
import app.factory.WebViewResultMapper
import app.interactor.BaseInteractor
import app.playlist.Api
import app.playlist.ConfigDataStore
import app.playlist.ScrapComponents
import app.session.GenericInteractor
import app.session.ServiceInteractor
import app.threading.WorkScheduler
import androidx.preference.PreferenceManager
import com.code.data.net.ApiClients
import com.code.data.utils.DataUtils
import com.code.domain.app.model.AppConfig
import com.code.domain.app.model.MediaFile
import com.google.gson.Gson
import config.AppConfigHolder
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

/** A link of each site through its interactor and source to media files (Instagram and Twitch: LinkInputJobsTest, from the start). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class], application = android.app.Application::class)
class LinkToMediaTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ui = UiThread()
    private val work = object : WorkScheduler {
        override fun execute(command: Runnable) = command.run()
    }
    private val server = MockWebServer()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        // Resetting this global state keeps one test's config or bridges from reaching the next
        // test.
        AppConfigHolder.config = AppConfig()
        RecordingWebView.bridges.clear()
        server.start()
        val base = server.url("/").toString()
        // commit writes synchronously, unlike apply, so the base URL is stored before the first
        // request is built.
        prefs.edit().putString(ApiClients.KEY_PINTEREST, base).commit()
    }

    @After
    fun tearDown() = server.shutdown()

    @Suppress("UNCHECKED_CAST")
    private fun load(interactor: BaseInteractor, url: String, page: () -> Unit = {}): List<MediaFile> {
        var result: Any? = null
        var delivered = false
        // The callback stores either a result list or a Throwable, and the delivered flag is what
        // lets idleUntil stop.
        interactor.load(url) { result = it; delivered = true }
        // The page step runs after load has started, so the web view has had the chance to
        // register its bridge; the step still waits for that bridge itself.
        page()
        idleUntil { delivered }
        (result as? Throwable)?.let { throw AssertionError("load failed", it) }
        return result as List<MediaFile>
    }

    /** The page script's results, handed in through the DATAPARSER bridge. */
    private fun page(vararg results: Pair<String, String>): () -> Unit = {
        idleUntil { RecordingWebView.bridges.isNotEmpty() }
        results.forEach { (value, event) -> RecordingWebView.post(value, event) }
    }

    @Test
    fun genericSiteIsScrapedInTheWebView() {
        val store = ScrapComponents(app, ui, DataUtils, WebViewResultMapper())
        // The entry without a url is dropped, and the plain URL posted at FINISHED_LOAD becomes
        // the second file.
        val files = load(GenericInteractor(app, work, ui, SettingsRepository(store)), "https://example.org/post/42/", page(
            """[{"url":"https://cdn.example.org/a.mp4","title":"clip.one","isVideo":true},{"title":"no url"}]""" to "COMMIT_VISIBLE",
            "https://cdn.example.org/b.jpg" to "FINISHED_LOAD"
        ))
        assertEquals(listOf("https://cdn.example.org/a.mp4", "https://cdn.example.org/b.jpg"), files.map { it.url })
        assertTrue(files[0].isVideo)
        assertEquals("clip one", files[0].title)
    }

    @Test
    fun facebookLinkIsScrapedAndItsUrlsCleaned() {
        val source = SettingsSource(Api(app, ui, DataUtils))
        val files = load(ServiceInteractor(app, work, ui, source), "https://www.facebook.com/watch/?v=1", page(
            """[{"url":"https://video.example.net/v.mp4?bytestart=0&byteend=99&oh=x","title":"a.b","isVideo":true}]""" to "COMMIT_VISIBLE",
            "[]" to "FINISHED_LOAD"
        ))
        // The bytestart and byteend parameters are expected to be removed while oh stays, so
        // ?bytestart=0&byteend=99&oh=x gives ?oh=x.
        assertEquals("https://video.example.net/v.mp4?oh=x", files.single().url)
        assertEquals("a b", files.single().title)
    }

    @Test
    fun pinterestPinIsFetchedAndMapped() {
        server.enqueue(MockResponse().setBody("""{"resource_response":{"data":{"id":"123","grid_title":"A.pin","link":"https://youtu.be/abcdefghijk",
            "images":{"orig":{"url":"https://i.example/o.jpg","width":10,"height":20},"236x":{"url":"https://i.example/s.jpg","width":5,"height":10}}}}}"""))
        val store = ConfigDataStore(app, Gson(), OkHttpClient(), PinterestMediaMapper(prefs), WebViewResultMapper(), work, ui, DataUtils, null)
        val file = load(ServiceInteractor(app, work, ui, NetworkRepository(store)), "https://www.pinterest.com/pin/123/").single()
        // The pin id reaches the server as a data query on the PinResource path.
        assertTrue(server.takeRequest().path!!.startsWith("/resource/PinResource/get/?data="))
        assertEquals("A pin", file.title)
        // The orig image comes before the 236x image in the children.
        assertEquals(listOf("https://i.example/o.jpg", "https://i.example/s.jpg"), file.children!!.map { it.url })
        // A carousel pin: one group file with its pages.
        server.enqueue(MockResponse().setBody("""{"resource_response":{"data":{"id":"124","images":{"orig":{"url":"https://i.example/c.jpg"}},"carousel_data":{"carousel_slots":[
            {"images":{"orig":{"url":"https://i.example/a.jpg"}}},{"images":{"orig":{"url":"https://i.example/b.jpg"}}}]}}}}"""))
        val group = load(ServiceInteractor(app, work, ui, NetworkRepository(store)), "https://www.pinterest.com/pin/124/").single()
        // Carousel pages are titled from their image file names, so a.jpg gives "a".
        assertEquals(listOf("https://i.example/a.jpg" to "a", "https://i.example/b.jpg" to "b"), group.children!!.map { it.url to it.title })
        // The untitled group is named after its pin's image (pinToMediaFile).
        assertEquals("c", group.title)
    }
}
