package com.code.app.mediaplayer

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.code.app.R
import com.code.app.downloader.DownloadPresenter
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.view.download.DownloadItem
import com.code.app.view.download.DownloadListFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Finished downloads as the app makes them: media files made for the test, served on loopback and
 * downloaded through the list's own downloader (DownloadPresenter) into the app's download folder;
 * then the rows of the download list that the start shows.
 */
object ListMedia {
    fun list(activity: android.app.Activity) = (activity as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.main_container) as DownloadListFragment

    /** Serves [files] and downloads each through the list's downloader; waits until the list shows them all finished. */
    fun download(fragment: DownloadListFragment, server: MockWebServer, files: List<File>): Boolean {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val file = files.firstOrNull { request.requestUrl!!.encodedPath.endsWith("/" + it.name) }
                    ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(Buffer().write(file.readBytes()))
            }
        }
        val presenter = fragment.viewModel.downloader as DownloadPresenter
        files.forEach { presenter.enqueue(DownloadData(url = server.url("/media/${it.name}").toString(), fileName = it.name)) }
        return waitFor {
            val rows = fragment.downloadAdapter?.items?.filterIsInstance<DownloadItem>() ?: emptyList()
            files.all { f -> rows.any { it.download.fileName == f.name && it.download.status == DownloadStatus.COMPLETED } }
        }
    }

    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Taps the list row of the file [name], as the user does. */
    fun tap(fragment: DownloadListFragment, name: String) {
        val position = fragment.downloadAdapter!!.items.indexOfFirst { (it as? DownloadItem)?.download?.fileName == name }
        val recycler = fragment.binding.recyclerView as RecyclerView
        recycler.scrollToPosition(position)
        // The next frame lays the row out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val row: View = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        check(row.findViewById<android.widget.TextView>(R.id.tvTitle).text == name) { "row $position is not $name" }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
