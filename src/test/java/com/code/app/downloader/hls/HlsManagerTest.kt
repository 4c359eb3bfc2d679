/*
 * Exercises HLS downloads from end to end through the presenter, its engine and the HLS manager. A
 * MockWebServer dispatcher serves a two-variant master, one media playlist and four segments.
 * setUp writes a download config pointing at a downloads folder under filesDir. The presenter's
 * update listener appends (id, status) pairs to events. waitFor polls those pairs, the manager's
 * Room rows or its task queue while advancing the main looper. Tests cover a completed download,
 * pause and resume, rename, remove, delete, and restoring an unfinished row at start.
 */
package com.code.app.downloader.hls

import android.app.Application
import android.os.Looper
import app.download.RenameRequest
import com.code.app.downloader.DownloadPresenter
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import com.google.gson.Gson
import command.DeleteDownload
import command.PauseDownload
import command.RemoveDownload
import command.ResumeDownload
import entity.DownloadItem
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** HLS downloads through DownloadPresenter -> DownloadManager2 -> HlsDownloadManager, served on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HlsManagerTest {
    private val server = MockWebServer()
    /**
     * Segments are 3000 to 3003 bytes long. merged joins them in playlist order and is the
     * expected content of every finished file.
     */
    private val segments = (0 until 4).map { i -> ByteArray(3000 + i) { (it * 5 + i).toByte() } }
    private val merged = segments.reduce { a, b -> a + b }
    private lateinit var app: Application
    private lateinit var folder: File
    private val events = CopyOnWriteArrayList<Pair<Int, DownloadStatus>>()

    @Before
    fun setUp() {
        val master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=300000\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=900000\nhi.m3u8\n"
        val media = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n" +
            segments.indices.joinToString("") { "#EXTINF:4.0,\ns$it.ts\n" } + "#EXT-X-ENDLIST\n"
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                val name = path.substringAfterLast('/')
                return when {
                    name == "master.m3u8" -> MockResponse().setBody(master)
                    name.endsWith(".m3u8") -> MockResponse().setBody(media)
                    else -> {
                        val response = MockResponse().setBody(Buffer().write(segments[name.removePrefix("s").removeSuffix(".ts").toInt()]))
                        // Under /slow/ each segment takes about a second, so that it can be paused.
                        if (path.startsWith("/slow/")) response.throttleBody(600, 200, TimeUnit.MILLISECONDS) else response
                    }
                }
            }
        }
        server.start()
        app = RuntimeEnvironment.getApplication()
        folder = File(app.filesDir, "downloads")
        // This is written in setUp, before a test builds its presenter. Finished files then land
        // under a Video Downloader folder inside folder, as the first test checks.
        File(app.filesDir, "download_config.json").writeText(Gson().toJson(DownloadConfig(downloadDir = folder.path)))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls up to 600 times. Each round advances the main looper by 50 ms so that posted callbacks
     * run, then sleeps 25 ms for the background threads. That allows at most 15 s of real sleep
     * and 30 s of looper time before failing with the events seen so far.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(25)
        }
        fail("Timed out waiting for $what; events: $events")
    }

    private fun statusesOf(id: Int) = events.filter { it.first == id }.map { it.second }

    private fun presenter() = DownloadPresenter(app).apply {
        updateListeners.add { update, status -> events.add(update.id to status) }
        start()
    }

    /**
     * Blocks the test thread while the DAO is queried on the IO dispatcher.
     */
    private fun rows(manager: HlsDownloadManager) = runBlocking(Dispatchers.IO) { manager.downloadDao.getAll() }

    /** Adds [path] as an HLS download saved as [name] and returns its update once it is tracked. */
    private fun add(presenter: DownloadPresenter, path: String, name: String): DownloadUpdate {
        val url = server.url(path).toString()
        presenter.enqueue(DownloadData(url = url, fileName = name))
        // The wait needs a nonzero id, so an update listed for the URL with id 0 does not count.
        waitFor("$name to be added") { presenter.engine.updates.any { it.url == url && it.id != 0 } }
        return presenter.engine.updates.first { it.url == url }
    }

    @Test
    fun aMasterPlaylistEndsAsOneFileWithItsRowAndIsListed() {
        val presenter = presenter()
        val update = add(presenter, "/a/master.m3u8", "clip.ts")
        waitFor("completion") { DownloadStatus.COMPLETED in statusesOf(update.id) }

        val file = File(folder, "Video Downloader/clip.ts")
        assertEquals(file.absolutePath, update.filePath)
        assertArrayEquals(merged, file.readBytes())
        val seen = statusesOf(update.id)
        // ADDED must occur before the first DOWNLOADING. If either is missing, indexOf gives -1,
        // which falls outside the range, so the check fails.
        assertTrue(seen.toString(), seen.indexOf(DownloadStatus.ADDED) in 0 until seen.indexOf(DownloadStatus.DOWNLOADING))
        // The best variant was chosen.
        assertTrue(server.requestCount > 0 && (1..server.requestCount).map { server.takeRequest().path }.contains("/a/hi.m3u8"))
        val manager = presenter.engine.getHlsManager()
        waitFor("the saved row") { rows(manager).any { it.id == update.id && it.status == "COMPLETED" } }
        assertEquals(file.absolutePath, rows(manager).first { it.id == update.id }.filePath)
        // Completion and the saved row are awaited first. The task leaving the manager's queue is
        // a separate step with its own wait.
        waitFor("the task to leave the queue") { manager.tasks.none { it.id == update.id } }

        val listed = CopyOnWriteArrayList<DownloadUpdate>()
        // The query answers through its callback, which fills listed, and listed is then polled.
        presenter.engine.queryDownloadsWith(true, 0, 10, SortOrder.TITLE_ASC, DownloadStatus.COMPLETED) { list, _ -> listed.addAll(list) }
        waitFor("the list") { listed.any { it.id == update.id } }
    }

    @Test
    fun aPausedDownloadResumesAndAFinishedOneIsRenamedRemovedOrDeleted() {
        val presenter = presenter()
        val slow = add(presenter, "/slow/master.m3u8", "slow.ts")
        waitFor("downloading") { DownloadStatus.DOWNLOADING in statusesOf(slow.id) }
        // A pause appears as CANCELLED in the status stream, while the stored row says PAUSED.
        presenter.dispatch(PauseDownload(slow.id))
        waitFor("the pause") { DownloadStatus.CANCELLED in statusesOf(slow.id) }
        val manager = presenter.engine.getHlsManager()
        waitFor("the paused row") { rows(manager).any { it.id == slow.id && it.status == "PAUSED" } }
        presenter.dispatch(ResumeDownload(slow.id))
        waitFor("completion after resume") { DownloadStatus.COMPLETED in statusesOf(slow.id) }
        // The resumed file equals merged exactly, so no segment was lost or written twice across
        // the pause.
        assertArrayEquals(merged, File(slow.filePath).readBytes())

        // Rename: the file moves and the row follows.
        val renamed = CopyOnWriteArrayList<String>()
        presenter.fileRenamedCallback = { _, name -> renamed.add(name) }
        val target = File(File(slow.filePath).parentFile, "renamed.ts")
        presenter.renameDownload(RenameRequest(slow.id, target.absolutePath))
        waitFor("the rename") { renamed.isNotEmpty() }
        assertArrayEquals(merged, target.readBytes())
        waitFor("the renamed row") { rows(manager).any { it.id == slow.id && it.filePath == target.absolutePath } }

        // Remove keeps the file, delete drops it; both drop the row.
        val other = add(presenter, "/b/master.m3u8", "other.ts")
        waitFor("the second download") { DownloadStatus.COMPLETED in statusesOf(other.id) }
        // Both commands are dispatched back to back and awaited together, each by its own status.
        presenter.dispatch(RemoveDownload(slow.id))
        presenter.dispatch(DeleteDownload(other.id))
        waitFor("removed and deleted") {
            DownloadStatus.REMOVED in statusesOf(slow.id) && DownloadStatus.DELETED in statusesOf(other.id)
        }
        assertTrue(target.exists())
        assertFalse(File(other.filePath).exists())
        waitFor("no rows") { rows(manager).none { it.id == slow.id || it.id == other.id } }
    }

    @Test
    fun aStoredUnfinishedRowIsDownloadedAgainAtStart() {
        val out = File(folder, "restored.ts")
        folder.mkdirs()
        // A row left DOWNLOADING by an earlier run (written straight to the manager's database file, so
        // that no earlier manager's own restore can pick it up first).
        val first = androidx.room.Room.databaseBuilder(app, com.code.app.downloader.hls.db.HLSDatabase::class.java, "hls-downloads.db").build()
        runBlocking(Dispatchers.IO) {
            first.getDownloadDao().insert(DownloadItem().apply {
                id = 41; url = server.url("/c/master.m3u8").toString(); fileName = "restored.ts"
                filePath = out.absolutePath; status = "DOWNLOADING"
            })
        }
        first.close()

        // The manager is built directly, with no presenter. Its context is set before
        // restoreTasks, which finds row 41 still DOWNLOADING and fetches it again to the stored
        // path.
        val manager = HlsDownloadManager().apply { context = app; restoreTasks() }
        waitFor("the restored download") { rows(manager).any { it.id == 41 && it.status == "COMPLETED" } }
        assertArrayEquals(merged, out.readBytes())
        // Only the restored row becomes an entity, so id 41 is not duplicated.
        assertEquals(listOf(41), manager.entities.map { it.id })
    }
}
