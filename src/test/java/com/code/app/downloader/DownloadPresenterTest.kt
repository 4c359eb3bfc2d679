/*
 * Drives a DownloadPresenter against a MockWebServer whose dispatcher fakes server errors, 404s,
 * ranged replies and slow bodies. setUp writes the download config, builds the presenter, adds a
 * listener that records each (id, status) pair, and starts the presenter. Each test then enqueues
 * downloads or dispatches commands and polls with waitFor until the recorded statuses or the
 * engine's updates show the result. Some waits reread fields of the DownloadUpdate that start
 * returned, so they end only if the engine keeps that object current.
 */
package com.code.app.downloader

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import app.download.RenameRequest
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.FileInfo
import com.code.app.downloader.model.SortOrder
import com.google.gson.Gson
import command.DeleteDownload
import command.PauseDownload
import command.RemoveDownload
import command.ResumeDownload
import command.RetryDownload
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaScannerConnection
import query.DownloadQuery

/** Downloads through DownloadPresenter -> DownloadManager2 -> the engine, from a server on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadPresenterTest {

    private val server = MockWebServer()
    private lateinit var app: Application
    private lateinit var presenter: DownloadPresenter
    private lateinit var folder: File
    /**
     * Every reported status as (download id, status), in arrival order. The list is copy-on-write
     * so the listener can append from another thread while a wait iterates it.
     */
    private val events = CopyOnWriteArrayList<Pair<Int, DownloadStatus>>()
    /**
     * 49152 bytes (48 KiB) of a repeating pattern. Downloaded files are compared byte for byte
     * against it or against a prefix of it.
     */
    private val body = ByteArray(48 * 1024) { (it % 251).toByte() }
    /**
     * Counts down the 500 replies still owed to /fail paths. Every path starting with /fail shares
     * it.
     */
    private val failures = AtomicInteger()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                // getAndDecrement tests the value before the decrement. With failures at 3, the
                // first three /fail requests get 500, and the fourth sees 0 and is served
                // normally.
                if (path.startsWith("/fail") && failures.getAndDecrement() > 0) return MockResponse().setResponseCode(500)
                if (path.startsWith("/missing")) return MockResponse().setResponseCode(404)
                // /small paths get the first 1000 + path length bytes: "/small/a.bin" has 12
                // characters, giving a 1012-byte file.
                val data = if (path.startsWith("/small")) body.copyOf(1000 + path.length) else body
                val range = request.getHeader("Range")
                // The number after "bytes=" and before '-' becomes the start offset. No header, or
                // no number there, gives 0.
                val from = range?.removePrefix("bytes=")?.substringBefore('-')?.toLongOrNull() ?: 0L
                val response = MockResponse()
                    .setHeader("Content-Type", "application/pdf; charset=binary")
                    .setHeader("Content-Disposition", "attachment; filename=\"report.pdf\"")
                // A resumed request gets 206 and the rest of the file. For "bytes=20000-" on 49152
                // bytes, Content-Range is "bytes 20000-49151/49152" and 29152 bytes follow.
                if (from > 0) {
                    response.setResponseCode(206).setHeader("Content-Range", "bytes $from-${data.size - 1}/${data.size}")
                }
                // The body starts at the requested offset. For /slow from offset 0 it is throttled
                // below to 4096 bytes per 100 ms, about 1.2 s for the whole file, while a resumed
                // request comes at full speed.
                response.setBody(Buffer().write(data, from.toInt(), data.size - from.toInt()))
                // The big file comes slowly, so that it can be paused half way.
                if (path.startsWith("/slow") && from == 0L) response.throttleBody(4096, 100, TimeUnit.MILLISECONDS)
                return response
            }
        }
        server.start()
        app = RuntimeEnvironment.getApplication()
        folder = File(app.filesDir, "downloads")
        // Written before the presenter is created. downloadDir points into the app's files dir,
        // where the first test looks for its file.
        File(app.filesDir, "download_config.json").writeText(Gson().toJson(DownloadConfig(downloadDir = folder.path)))
        presenter = DownloadPresenter(app)
        presenter.updateListeners.add { update, status -> events.add(update.id to status) }
        presenter.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls up to 400 times, idling the main looper so posted callbacks run and sleeping 25 ms
     * between tries. That gives about 10 s before failing with the events recorded so far.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("Timed out waiting for $what; events: $events")
    }

    private fun statusesOf(id: Int) = events.filter { it.first == id }.map { it.second }

    /** Starts a download of [path] and waits until it is tracked; returns its update. */
    private fun start(path: String, fileName: String = ""): DownloadUpdate {
        val url = server.url(path).toString()
        presenter.enqueue(DownloadData(url = url, fileName = fileName, uid = path))
        // id 0 counts as not yet assigned, so the wait ends only when the engine holds this URL
        // with a nonzero id.
        waitFor("$path to be added") { presenter.engine.updates.any { it.url == url && it.id != 0 } }
        return presenter.engine.updates.first { it.url == url }
    }

    private fun complete(path: String, fileName: String = ""): DownloadUpdate {
        val update = start(path, fileName)
        waitFor("$path to complete") { DownloadStatus.COMPLETED in statusesOf(update.id) }
        return update
    }

    @Test
    fun downloadsIntoTheFolderNamedFromHeadersWithScanAndNotification() {
        val update = complete("/file")

        // No file name was given, so the name comes from the Content-Disposition header. The file
        // lands in a "Video Downloader" subfolder of the configured folder.
        val file = File(folder, "Video Downloader/report.pdf")
        assertArrayEquals(body, file.readBytes())
        assertEquals(file.absolutePath, update.filePath)
        assertEquals("report.pdf", update.fileName)
        assertTrue(update.mimeType!!.startsWith("application/pdf"))
        assertEquals(body.size.toLong(), update.totalBytes)
        assertEquals(1f, update.progress)
        val seen = statusesOf(update.id)
        assertTrue(seen.toString(), seen.indexOf(DownloadStatus.ADDED) < seen.indexOf(DownloadStatus.COMPLETED))
        assertTrue(seen.toString(), DownloadStatus.QUEUED in seen && DownloadStatus.STARTED in seen)
        // Robolectric's ShadowMediaScannerConnection records scanned paths, and the finished file
        // must be among them.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.absolutePath))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the done notification") { notifications.getNotification(update.id) != null }
        // All downloads finished: the download service is stopped (DownloadCallbackFunction 1).
        waitFor("the service stopped") { shadowOf(app).nextStoppedService?.component?.className == DownloadService::class.java.name }
    }

    @Test
    fun pauseAndResumeGoOnFromTheBytesOnDiskWithSpeedAndEta() {
        val update = start("/slow.bin", "slow.bin")
        // The throttled body leaves time to see a DOWNLOADING status with bytes already written
        // before the pause is sent.
        waitFor("some progress") { update.downloadedBytes > 0 && DownloadStatus.DOWNLOADING in statusesOf(update.id) }
        // Progress carries the speed and time left, and the byte counts of the file.
        assertEquals(body.size.toLong(), update.totalBytes)
        assertTrue(update.downloadedBytesPerSecond > 0)
        assertTrue(update.timeRemaining >= 0)

        presenter.dispatch(PauseDownload(update.id))
        // last() is the newest status, so PAUSED must be the most recent one, not merely seen
        // once.
        waitFor("the pause") { statusesOf(update.id).last() == DownloadStatus.PAUSED }
        presenter.dispatch(ResumeDownload(update.id))
        waitFor("completion") { DownloadStatus.COMPLETED in statusesOf(update.id) }

        assertArrayEquals(body, File(update.filePath).readBytes())
        // Collects the Range header of every request the server took. At least one must start past
        // byte 0, which shows the resume went on from the bytes on disk instead of starting over.
        val ranges = (1..server.requestCount).map { server.takeRequest().getHeader("Range") }
        assertTrue(ranges.toString(), ranges.any { it != null && it.startsWith("bytes=") && it != "bytes=0-" })
    }

    @Test
    fun aFailingDownloadIsTriedThreeTimesThenNotifiedAndCanBeRetried() {
        // Three 500 replies, one per expected try. The next request to /fail.bin, the retry below,
        // is served normally and completes.
        failures.set(3)
        val update = start("/fail.bin", "fail.bin")
        waitFor("three tries") { statusesOf(update.id).count { it == DownloadStatus.ERROR } == 3 }
        assertNotNull(update.error)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the failure notification") { notifications.getNotification(update.id) != null }

        presenter.dispatch(RetryDownload(update.id))
        waitFor("completion after retry") { DownloadStatus.COMPLETED in statusesOf(update.id) }
        assertArrayEquals(body, File(update.filePath).readBytes())
    }

    @Test
    fun anEmptyUrlOrAMissingFileEndsInErrorWithItsCause() {
        val failed = CopyOnWriteArrayList<DownloadUpdate>()
        presenter.updateListeners.add { update, status -> if (status == DownloadStatus.ERROR) failed.add(update) }
        // The empty URL and the 404 each end in one ERROR update. The two are told apart by URL,
        // since their order is not fixed.
        presenter.enqueue(DownloadData(url = ""))
        presenter.enqueue(DownloadData(url = server.url("/missing").toString()))
        waitFor("two errors") { failed.size == 2 }
        assertEquals("Invalid url", failed.first { it.url == "" }.error!!.message)
        assertTrue(failed.first { it.url != "" }.error!!.message!!.contains("404"))
        assertTrue(presenter.engine.updates.none { it.url != null && it.url.endsWith("/missing") })
    }

    @Test
    fun removeKeepsTheFileAndDeleteDropsIt() {
        val kept = complete("/small/a.bin", "a.bin")
        val gone = complete("/small/b.bin", "b.bin")

        presenter.dispatch(RemoveDownload(kept.id))
        presenter.dispatch(DeleteDownload(gone.id))
        waitFor("removed and deleted") {
            DownloadStatus.REMOVED in statusesOf(kept.id) && DownloadStatus.DELETED in statusesOf(gone.id)
        }
        assertTrue(File(kept.filePath).exists())
        assertFalse(File(gone.filePath).exists())
        // Both remove and delete drop the download from the engine, but only delete removes the
        // file.
        assertNull(presenter.engine.findUpdate(kept.id))
        assertNull(presenter.engine.findUpdate(gone.id))
    }

    @Test
    fun renameMovesTheFileAndTellsTheNewName() {
        val update = complete("/small/c.bin", "c.bin")
        val renamed = CopyOnWriteArrayList<String>()
        presenter.fileRenamedCallback = { _, name -> renamed.add(name) }
        val target = File(File(update.filePath).parentFile, "new name.bin")

        presenter.renameDownload(RenameRequest(update.id, target.absolutePath))
        waitFor("the rename") { renamed.isNotEmpty() }

        assertTrue(target.exists())
        assertEquals(target.absolutePath, presenter.engine.findUpdate(update.id)!!.filePath)
        assertEquals("new name.bin", presenter.engine.findUpdate(update.id)!!.fileName)
    }

    @Test
    fun theListIsSortedFilteredAndPagedWithItsSummary() {
        val small = complete("/small/d.bin", "d.bin")
        val big = complete("/big.bin", "big.bin")
        // Set after the two completed downloads, so /fail2.bin keeps getting 500 and the list
        // holds one failed entry.
        failures.set(100)
        val failed = start("/fail2.bin", "fail2.bin")
        waitFor("a failure") { DownloadStatus.ERROR in statusesOf(failed.id) }
        val pages = CopyOnWriteArrayList<Pair<List<DownloadUpdate>, DownloadSummary?>>()
        presenter.downloadsLoadedCallback = { list, _, _, summary -> pages.add(list to summary) }

        presenter.requestDownloads(DownloadQuery(0, SortOrder.SIZE_DESC, DownloadStatus.COMPLETED, -1))
        waitFor("a page") { pages.isNotEmpty() }
        // Filtered to COMPLETED, largest first: big.bin (49152 bytes) precedes d.bin (1012 bytes),
        // and the failed download is left out.
        assertEquals(listOf(big.id, small.id), pages[0].first.map { it.id })
        val summary = pages[0].second!!
        // total counts all three downloads, the failed one included, while completed counts two.
        assertEquals(3, summary.total)
        assertEquals(2, summary.completed)

        val page = CopyOnWriteArrayList<DownloadUpdate>()
        // Sorted ascending, the completed downloads are d.bin then big.bin. With the arguments 1
        // and 1, the test expects only big.bin, the second of them.
        presenter.engine.queryDownloadsWith(true, 1, 1, SortOrder.SIZE_ASC, DownloadStatus.COMPLETED) { list, _ -> page.addAll(list) }
        waitFor("the second page") { page.isNotEmpty() }
        assertEquals(listOf(big.id), page.map { it.id })
    }

    @Test
    fun aUrlIsProbedIntoAFileInfo() {
        var result: FileInfo? = null
        presenter.fileInfoListener = { info, _, _ -> result = info }
        presenter.probe(server.url("/small/probe").toString(), "uid-1")
        waitFor("the probe") { result != null }
        assertEquals("report.pdf", result!!.fileName)
        // "/small/probe" has 12 characters, so the size is 1012. The MIME type is the raw
        // Content-Type header with its parameter, and the uid passed in comes back unchanged.
        assertEquals(1000L + "/small/probe".length, result!!.fileSize)
        assertEquals("application/pdf; charset=binary", result!!.mimeType)
        assertEquals("uid-1", result!!.fileUid)
    }

    @Test
    fun theSettingsAreSavedToTheConfigFileAndRead() {
        presenter.saveConfig(DownloadConfig(concurrentLimit = 1, showNotification = false, downloadDir = folder.path))
        waitFor("the saved config") { presenter.engine.config.concurrentLimit == 1 }
        // The file written in setUp has been replaced, so reading it back gives the saved limit.
        val saved = Gson().fromJson(File(app.filesDir, "download_config.json").readText(), DownloadConfig::class.java)
        assertEquals(1, saved.concurrentLimit)
        assertFalse(presenter.engine.config.showNotification)
    }
}
