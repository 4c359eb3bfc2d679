/*
 * Serves HLS playlists and segments from a loopback HttpServer and runs the playlist loader
 * against them. The init block builds a master playlist with two variants and one audio rendition,
 * plus a four-segment media playlist, and a handler that routes requests by the last path segment.
 * Events records the listener callbacks and releases a latch on completion or error. Tests either
 * fetch fully into a file and compare its bytes with the joined segments, or only load the master
 * and inspect the parsed variants.
 */
package com.code.app.downloader.hls

import android.app.Application
import android.net.Uri
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.FileInfo
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HlsDownloadTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Segment i holds 1000 + i bytes, so a missing, repeated or misordered segment changes the
     * merged file.
     */
    private val segments = (0 until 4).map { i -> ByteArray(1000 + i) { (it * 7 + i).toByte() } }
    /**
     * Port 0 lets the system pick a free port. The real port is read back into base after start.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val base: String

    init {
        val master = "#EXTM3U\n" +
            "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"en\",URI=\"audio.m3u8\"\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=500000,RESOLUTION=640x360,AUDIO=\"aud\"\nlow.m3u8\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=1000000\nhi.m3u8\n"
        val media = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n" +
            segments.indices.joinToString("") { "#EXTINF:4.0,\ns$it.ts\n" } + "#EXT-X-ENDLIST\n"
        server.createContext("/") { ex ->
            val name = ex.requestURI.path.substringAfterLast('/')
            // Any name ending in .m3u8, other than the master and the rooted pair, gets the same
            // media playlist. Every other name must have the form sN.ts, and N picks the segment.
            val body = when {
                // A root-relative URI joined to the playlist's folder gives a doubled slash: not served.
                "//" in ex.requestURI.path -> ByteArray(0).also { ex.sendResponseHeaders(404, -1) }
                name == "master.m3u8" -> master.toByteArray()
                name == "rooted.m3u8" -> "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1000000\n/vod/rooted-media.m3u8\n".toByteArray()
                name == "rooted-media.m3u8" -> media.replace("\ns", "\n/seg/s").toByteArray()
                name.endsWith(".m3u8") -> media.toByteArray()
                else -> segments[name.removePrefix("s").removeSuffix(".ts").toInt()]
            }
            // A 404 has already been sent with no body, so only unanswered requests get a 200 with
            // the body's length.
            if (ex.responseCode < 0) ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        base = "http://${server.address.hostString}:${server.address.port}/"
    }

    @After
    fun stop() = server.stop(0)

    private class Events : HlsDownloadListener {
        val log: MutableList<String> = Collections.synchronizedList(ArrayList())
        // Either onFileCreated or onError counts this down, so await returns on success or
        // failure, and error tells the two apart.
        val done = CountDownLatch(1)
        var size = -1L
        var error: Throwable? = null
        override fun onFileCreated(downloadId: Int, uri: Uri?, path: String?, size: Long) {
            log.add("created"); this.size = size; done.countDown()
        }
        override fun onError(error: Throwable, downloadId: Int) { this.error = error; done.countDown() }
        override fun onCancelled(downloadId: Int) { log.add("cancelled") }
        override fun onProcessing(downloadId: Int) { log.add("processing") }
        override fun onDownloading(downloadId: Int) { log.add("downloading") }
        override fun onCancelling(downloadId: Int) { log.add("cancelling") }
        override fun onConnecting(downloadId: Int) { log.add("connecting") }
        override fun onProgress(downloadId: Int, progress: Float, speed: Long, size: Long, estimatedSize: Long,
                                downloaded: Long, connections: Int, chunks: Int, eta: Long) { log.add("progress $progress") }
    }

    @Test
    fun masterPlaylistDownloadsTheBestVariantIntoOneFile() {
        val events = Events()
        val out = File(context.getExternalFilesDirs("downloads")[0], "movies/clip.ts")
        val task = HlsDownloadTask(context, 7, out.absolutePath, -1L, -1L, -1L, events, null, null)
        var probed: FileInfo? = null
        // With true and startFetch, the task downloads into out. The callback captures the chosen
        // variant, which must be hi.m3u8, the one with the higher bandwidth.
        PlaylistLoader(task, out.absolutePath, URL(base + "master.m3u8"), true) { info, _ -> probed = info }.startFetch()
        assertTrue(events.done.await(30, TimeUnit.SECONDS))
        assertNull(events.error)
        assertArrayEquals(segments.reduce { a, b -> a + b }, out.readBytes())
        assertEquals(out.length(), events.size)
        assertEquals(DownloadStatus.COMPLETED, task.status)
        assertEquals(base + "hi.m3u8", probed!!.url)
        assertEquals("progress 1.0", events.log.last { it.startsWith("progress") })
        // Apart from progress, the listener sees downloading, processing and created in that
        // order, with no connecting or cancel events.
        assertEquals(listOf("downloading", "processing", "created"), events.log.filterNot { it.startsWith("progress") })
    }

    @Test
    fun rootRelativeVariantAndSegmentPathsAreFetchedFromTheHostRoot() {
        val events = Events()
        val out = File(context.getExternalFilesDirs("downloads")[0], "movies/rooted.ts")
        val task = HlsDownloadTask(context, 8, out.absolutePath, -1L, -1L, -1L, events, null, null)
        // The master lives under /live/ but names /vod/rooted-media.m3u8. Joined to the playlist's
        // folder, that path would give a doubled slash, which the server rejects. Passing
        // therefore shows it was resolved against the host root, and so were the /seg/ segment
        // paths.
        PlaylistLoader(task, out.absolutePath, URL(base + "live/rooted.m3u8"), true, null).startFetch()
        assertTrue(events.done.await(30, TimeUnit.SECONDS))
        assertNull(events.error)
        assertArrayEquals(segments.reduce { a, b -> a + b }, out.readBytes())
    }

    @Test
    fun probingGivesEachVariantItsOwnResolutionAndAudio() {
        val task = HlsDownloadTask(context, -1, "", -1L, -1L, -1L, null, null, null)
        val result = CountDownLatch(1)
        var master: FileInfo? = null
        // With false and load(), only the parsed playlist is delivered, with no download.
        PlaylistLoader(task, "", URL(base + "master.m3u8"), false) { info, _ -> master = info; result.countDown() }.load()
        assertTrue(result.await(30, TimeUnit.SECONDS))
        val variants = master!!.children!!
        assertTrue(master!!.isMasterFile)
        // Variants come back ordered by bandwidth, highest first, and each keeps only its own
        // attributes. The high variant has an empty resolution and no audio URL. The low one has
        // 640x360 and the audio URI resolved against the base.
        assertEquals(listOf(1000000L, 500000L), variants.map { it.bandwidth })
        assertEquals("", variants[0].resolution)
        assertNull(variants[0].mediaUrl)
        assertEquals("640x360", variants[1].resolution)
        assertEquals(base + "audio.m3u8", variants[1].mediaUrl)
    }
}
