package com.code.app.view.download

import android.os.Looper
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.downloader.hls.HlsDownloadManager
import entity.DownloadItem as StoredDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start's main screen lists the downloads the app has stored. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class DownloadListScreenTest {
    @Test
    fun theListShowsTheStoredDownloads() {
        val app = RuntimeEnvironment.getApplication()
        val out = java.io.File(app.filesDir, "stored-clip.mp4").apply { writeText("x") }
        val store = HlsDownloadManager().apply { context = app; restoreTasks() }
        runBlocking(Dispatchers.IO) {
            store.downloadDao.insert(StoredDownload().apply {
                id = 7; url = "https://media.example/v/master.m3u8"; fileName = out.name
                filePath = out.absolutePath; status = "COMPLETED"
            })
        }
        store.db.close()
        // MainApplication (created before the test) already read the empty store: it reads it again.
        val hls = HlsDownloadManager.instance
        if (hls.initialized) hls.restoreTasks()
        val ready = System.currentTimeMillis() + 10_000
        while (hls.pendingQueue.none { it.id == 7 } && System.currentTimeMillis() < ready) Thread.sleep(20)

        val screen = Start.run(null)
        val fragment = screen.activity.let { it as androidx.fragment.app.FragmentActivity }
            .supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment
        val end = System.currentTimeMillis() + 10_000
        while ((fragment.downloadAdapter?.dataCount() ?: 0) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        }
        val names = fragment.downloadAdapter!!.items.map { (it as DownloadItem).download.fileName }
        assertTrue(names.toString(), out.name in names)
    }
}
