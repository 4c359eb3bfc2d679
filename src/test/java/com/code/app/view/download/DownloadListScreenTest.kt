/*
 * Starts the app with downloads already written to the HLS store and checks the download list
 * screen. It covers ordering, paging, sorting and status filtering, the empty text, and the
 * screen's buttons. startWith writes the rows through a separate HlsDownloadManager and closes its
 * database. It then clears and restores the process-wide HlsDownloadManager.instance before
 * Start.run, so the screen sees exactly these rows. After each test, forgetStoredDownloads clears
 * that instance's queues. waitFor advances the main looper in steps until its condition holds or
 * ten seconds pass.
 */
package com.code.app.view.download

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.downloader.hls.HlsDownloadManager
import entity.DownloadItem as StoredDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The start's main screen lists the downloads stored by an earlier run: sorted, filtered, paged; or its empty text. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class DownloadListScreenTest {
    @After
    fun forget() = forgetStoredDownloads()

    @Test
    fun theListShowsTheStoredDownloadsSortedFilteredAndPaged() {
        // Rows get ids 101 to 125 and createTime 1000 to 25000, so clip-25 is the newest. Every
        // fifth row (5, 10, 15, 20, 25) is PAUSED and the rest COMPLETED, each with 512 of 2048
        // bytes done.
        val rows = (1..25).map { i ->
            StoredDownload().apply {
                id = 100 + i; url = "https://media.example/v$i/master.m3u8"; fileName = "clip-%02d.mp4".format(i)
                status = if (i % 5 == 0) "PAUSED" else "COMPLETED"; createTime = 1_000L * i; bytesDone = 512; totalBytes = 2048
            }
        }
        val fragment = startWith(rows)
        val adapter = fragment.downloadAdapter!!
        // Newest first, one page of 20; then the next page comes when the list's end shows.
        assertEquals(20, adapter.dataCount())
        assertEquals("clip-25.mp4", names(fragment).first())
        Start.draw(fragment.requireActivity().window.decorView, "list")
        val status = fragment.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tvStatus)
        // Row 0 is clip-25, which is paused, so its status shows the paused label and 512 B of 2
        // KB (2048 bytes).
        assertEquals(fragment.getString(R.string.status_paused) + " · 512 B / 2 KB", status.text.toString())
        // The one-time storage notice, since there are downloads.
        val notice = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(notice.isShowing)
        assertEquals(fragment.getString(R.string.storage_privacy_message), notice.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // Scrolling to the last loaded row shows the list's end, which is expected to load the
        // remaining 5 rows (20 + 5 = 25).
        fragment.binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
        waitFor { adapter.dataCount() == 25 }

        fragment.viewModel.sortBy = DownloadSortField.MODIFIED
        fragment.viewModel.orderBy = SortDirection.ASC
        // The sort fields take effect only when filterDownloads runs. Ascending MODIFIED order is
        // expected to put clip-01 first.
        fragment.viewModel.filterDownloads()
        waitFor { names(fragment).firstOrNull() == "clip-01.mp4" }

        fragment.viewModel.filterByStatus = com.code.app.downloader.model.DownloadStatus.PAUSED
        fragment.viewModel.filterDownloads()
        // Only the 5 rows whose number divides by 5 are PAUSED, and they keep the ascending order
        // set above.
        waitFor { adapter.dataCount() == 5 }
        assertEquals(listOf("clip-05.mp4", "clip-10.mp4", "clip-15.mp4", "clip-20.mp4", "clip-25.mp4"), names(fragment))
    }

    @Test
    fun anEmptyListShowsItsEmptyText() {
        // With expectRows false there is no row to wait for, so startWith idles the looper for one
        // second instead.
        val fragment = startWith(emptyList(), expectRows = false)
        assertEquals(0, fragment.downloadAdapter!!.dataCount())
        assertEquals(fragment.getString(R.string.empty_title_download), fragment.binding.tvEmptyTitle.text.toString())
    }

    @Test
    fun theScreenButtonsOpenTheDrawerHelpSupportSheetCacheSizeAndSignIn() {
        val fragment = startWith(emptyList(), expectRows = false)
        val activity = fragment.requireActivity() as com.code.app.view.main.MainActivity
        // Clicks a view by id in the fragment's layout, then runs whatever the click posted to the
        // main looper.
        fun tap(id: Int) { fragment.binding.root.findViewById<android.view.View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        DownloadRowTest.find(fragment.binding.toolbar) { it.contentDescription == fragment.getString(R.string.open_drawer) }!!.performClick()
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888))
        // Fifty rounds of drawing a frame and advancing 20 ms (one second in all) let the drawer's
        // slide reach its open state.
        repeat(50) { activity.window.decorView.draw(frame); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) } // the slide runs as frames are drawn
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START))
        tap(R.id.btnHelp)
        assertTrue(DownloadRowTest.dialogText(fragment.getString(R.string.help_step3_title)) != null)
        tap(R.id.btnMediaCache)
        assertEquals(fragment.getString(R.string.msg_enhanced_cache_size, 100), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        tap(R.id.folderLabel)
        val saf = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        saf.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick() // its cancel: DownloadClickListener 0
        assertTrue(!saf.isShowing)
        tap(R.id.btnSupport)
        // Choosing not to be prompted again is expected to store false under the review prompt
        // key. The key is then removed so the preference falls back to its default of true.
        DownloadRowTest.click(DownloadRowTest.dialogText(fragment.getString(R.string.action_prompt_do_not_prompt_again))!!)
        assertEquals(false, fragment.preferences.get().getBoolean(fragment.getString(R.string.key_show_review_prompt), true))
        fragment.preferences.get().edit().remove(fragment.getString(R.string.key_show_review_prompt)).apply()
        // The app's config (input): Pinterest is signed in through its site.
        config.AppConfigHolder.config.pis = com.code.domain.app.model.ContentSelector().apply {
            rlgnInfo = com.code.domain.app.model.RequireLoginInfo().apply { rqLgnRdUrl = "https://www.pinterest.com/" }
        }
        // With a login URL in the config, the sign-in button is expected to add a
        // WebSignInFragment under that tag.
        tap(R.id.btnSignIn)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("WebSignInFragment") is WebSignInFragment)
    }

    companion object {
        fun names(fragment: DownloadListFragment) =
            fragment.downloadAdapter!!.items.map { (it as DownloadItem).download.fileName }

        /**
         * Writes [rows] through the HLS store's own DAO as an earlier run left them, then starts the
         * program as a new process would (the HLS manager is one per process: the JVM keeps it from
         * earlier tests, so it is pointed at this run's files and restored again), and waits for the list.
         */
        fun startWith(rows: List<StoredDownload>, expectRows: Boolean = true): DownloadListFragment {
            val app = RuntimeEnvironment.getApplication()
            // Each row's path is under filesDir, named by its fileName. Only COMPLETED rows get an
            // actual file (content "x"), so paused rows have no file on disk.
            for (row in rows) row.filePath = File(app.filesDir, row.fileName).apply { if (row.status == "COMPLETED") writeText("x") }.absolutePath
            // A second manager, given the app context and restored, is used only to reach
            // downloadDao and db for the insert.
            val earlier = HlsDownloadManager().apply { context = app; restoreTasks() }
            // The insert blocks on the IO dispatcher, so every row is stored before the next line
            // closes the database.
            runBlocking(Dispatchers.IO) { earlier.downloadDao.insert(*rows.toTypedArray()) }
            earlier.db.close()
            HlsDownloadManager.instance.apply {
                // The queues are emptied before restoreTasks, so the instance holds only the rows
                // just written and no tasks from earlier tests in this JVM.
                pendingQueue.clear(); activeQueue.clear(); context = app; restoreTasks()
            }
            val screen = Start.run(null)
            val fragment = (screen.activity as FragmentActivity).supportFragmentManager
                .findFragmentById(R.id.main_container) as DownloadListFragment
            // With rows expected, the wait ends as soon as the adapter holds any data. The paging
            // counts are asserted by the caller.
            if (expectRows) waitFor { (fragment.downloadAdapter?.dataCount() ?: 0) > 0 }
            else shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            return fragment
        }

        /** The HLS manager outlives the test in the JVM: the next start test must not list these rows. */
        fun forgetStoredDownloads() = HlsDownloadManager.instance.run { pendingQueue.clear(); activeQueue.clear() }

        fun waitFor(what: String = "the list", done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            // The condition is checked first, so one that already holds returns without idling.
            // Otherwise each round asserts the 10 s limit, sleeps 20 ms and runs 400 ms of main
            // looper time.
            while (!done()) {
                assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
            }
        }
    }
}
