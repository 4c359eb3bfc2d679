/*
 * Drives single rows of the download list on a started screen built from stored download entities.
 * The companion holds helpers the toolbar test also imports: stored builds an entity, row scrolls
 * a position into view and waits for its holder, find walks a view tree depth first, and
 * dialogText, click and clickMenu reach into the latest dialog or popup menu. Each test starts the
 * screen through startWith, taps a row or one of its buttons, then waits for the adapter, a dialog
 * or the file system to show the result. Stored downloads are forgotten after each test so the
 * next one starts from its own list.
 */
package com.code.app.view.download

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import com.code.app.R
import com.code.app.StartRunner
import com.code.app.downloader.model.DownloadStatus
import com.code.app.view.download.DownloadListScreenTest.Companion.names
import com.code.app.view.download.DownloadListScreenTest.Companion.startWith
import com.code.app.view.download.DownloadListScreenTest.Companion.waitFor
import entity.DownloadItem as StoredDownload
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

/** A row of the start's download list: its tap, and its buttons. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class DownloadRowTest {
    @After
    fun forget() = DownloadListScreenTest.forgetStoredDownloads()


    @Test
    fun aTapOpensAFinishedFileOrTogglesTheSelection() {
        // Rows are ordered newest first by createTime, so done.mp4 (3) is row 0 and half.mp4 (2)
        // is row 1.
        val f = startWith(listOf(stored(301, "done.mp4", "COMPLETED", 3), stored(302, "half.mp4", "CANCELLED", 2)))
        val activity = shadowOf(f.requireActivity())
        // Clears activities started while the screen came up, so nextStartedActivity below sees
        // only what the taps start.
        activity.clearNextStartedActivities()
        // A finished video plays in the app's player; its row menu's "Open with" opens it outside.
        row(f, 0).performClick()
        assertEquals(listOf("done.mp4"), app.player.AppGlobals.peek()!!.playlist.map { it.title })
        // The global player is released before the next step so it does not stay held.
        app.player.AppGlobals.peek()!!.release()
        // Drives the row menu handler directly with a fake menu item, without opening the popup.
        DownloadItemMenuHandler(0, f.downloadAdapter!!.getItem(0) as DownloadItem, f)
            .onMenuItemClick(org.robolectric.fakes.RoboMenuItem(R.id.openWith))
        val open = activity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertTrue(open.data.toString(), open.data!!.toString().endsWith("done.mp4"))
        // The type comes from the sMimeType that stored sets on every entity.
        assertEquals("video/mp4", open.type)

        // Selection mode from the toolbar: a tap now selects the row instead of opening it.
        f.listener.onMenuItemClick(f.binding.toolbar.menu.findItem(R.id.selection))
        assertNotNull(f.actionMode)
        row(f, 1).performClick()
        // selectedIds holds adapter positions: the row at position 1 gives 1, not its stored id
        // 302.
        assertEquals(listOf(1), f.selectedIds)
        // No activity is started: in selection mode the tap only toggles the row.
        assertNull(activity.nextStartedActivity)
        row(f, 1).performClick()
        assertTrue(f.selectedIds.isEmpty())
        // Deselecting the last row leaves the selection empty, which ends the action mode.
        assertNull(f.actionMode)
    }

    @Test
    fun theRowButtonsDeleteRenameSaveAndShare() {
        val f = startWith(listOf(stored(311, "first.mp4", "COMPLETED", 3), stored(312, "second.mp4", "COMPLETED", 2)))
        val activity = shadowOf(f.requireActivity())
        activity.clearNextStartedActivities()

        row(f, 0).findViewById<View>(R.id.shareButton).performClick()
        val share = activity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share goes out as a chooser wrapping an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        // More -> Location: the item sheet with rename and save as.
        row(f, 0).findViewById<View>(R.id.moreButton).performClick()
        clickMenu("Location")
        // The sheet is built asynchronously, so the test waits for its entry text before clicking.
        waitFor("the item sheet") { dialogText(f.getString(R.string.save_as)) != null }
        click(dialogText(f.getString(R.string.save_as))!!)
        val saved = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "first.mp4")
        // Save as copies the file into the public Downloads folder under its own name and passes
        // that path to the media scanner.
        waitFor("the copy, announced to the gallery") { saved.absolutePath in ShadowMediaScannerConnection.getSavedPaths() }

        row(f, 0).findViewById<View>(R.id.moreButton).performClick()
        clickMenu("Location")
        waitFor("the item sheet") { dialogText(f.getString(R.string.rename_file)) != null }
        click(dialogText(f.getString(R.string.rename_file))!!)
        // The write check: no folder grant covers the file, so storage permission is asked (3930); the file itself can be written.
        waitFor("the permission request") { activity.lastRequestedPermission != null }
        val asked = activity.lastRequestedPermission
        // -1 is the platform's denied result; the rename still goes on since the file itself is
        // writable.
        f.requireActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1))
        waitFor("the rename dialog") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val rename = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        (find(rename.window!!.decorView) { it is android.widget.EditText } as TextView).text = "renamed.mp4"
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The stored files live in the app's files folder, so the renamed one is looked for there.
        waitFor("the rename") { File(f.requireContext().filesDir, "renamed.mp4").exists() }

        // Delete -> remove from the list.
        row(f, 1).findViewById<View>(R.id.deleteButton).performClick()
        click(dialogText(f.getString(R.string.title_remove))!!)
        // dataCount drops from 2 to 1 once the chosen removal has run.
        waitFor("the removal") { f.downloadAdapter!!.dataCount() == 1 }
        assertFalse("second.mp4" in names(f))
    }

    @Test
    fun theRowButtonResumesPausesAndRetriesAndShowsTheErrorDetails() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // master.m3u8 answers a two-segment playlist, segments are slowed by 3 seconds so the
            // download stays active long enough to pause, and every other path, including the
            // second item's playlist, gets 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.endsWith("master.m3u8") -> MockResponse().setBody(
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n#EXTINF:10,\nseg1.ts\n#EXT-X-ENDLIST\n")
                request.path!!.endsWith(".ts") -> MockResponse().setBody("x".repeat(1000)).setBodyDelay(3, TimeUnit.SECONDS)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        try {
            val f = startWith(listOf(
                stored(321, "paused.mp4", "PAUSED", 3, server.url("/v/master.m3u8").toString()),
                stored(322, "gone.mp4", "CANCELLED", 2, server.url("/gone/index.m3u8").toString()),
            ))
            // Reads the status straight from the adapter item, so each wait sees the latest
            // update.
            fun status(position: Int) = (f.downloadAdapter!!.getItem(position) as DownloadItem).download.status
            // Resume a download paused in an earlier run, then pause it again (an HLS pause shows as CANCELLED).
            row(f, 0).findViewById<View>(R.id.resumeButton).performClick()
            waitFor("the download to go on") { status(0) in listOf(DownloadStatus.STARTED, DownloadStatus.CONNECTING, DownloadStatus.DOWNLOADING) }
            // The same button pauses a running download.
            row(f, 0).findViewById<View>(R.id.resumeButton).performClick()
            waitFor("the pause") { status(0) == DownloadStatus.CANCELLED }

            // Retry a stopped one whose link is gone: it fails, and its row's error details say so.
            row(f, 1).findViewById<View>(R.id.resumeButton).performClick()
            // The row is drawn again after its status changes: its details show once it is.
            waitFor("the failure's details") { status(1) == DownloadStatus.ERROR && row(f, 1).findViewById<View>(R.id.layoutOption).visibility == View.VISIBLE }
            val details = row(f, 1).findViewById<View>(R.id.layoutOption)
            // Tapping the details opens a dialog naming the missing file.
            details.performClick()
            assertNotNull(dialogText(f.getString(R.string.unable_to_locate_file)))
        } finally {
            // The server is shut down even when an assertion fails, so no port stays open for the
            // next test.
            server.shutdown()
        }
    }

    companion object {
        /**
         * Builds a stored entity; created sets the list order, and url defaults to a playlist
         * address built from the id when no server is given.
         */
        fun stored(id: Int, name: String, status: String, created: Long, url: String = "https://media.example/$id/master.m3u8") =
            StoredDownload().apply {
                this.id = id; this.url = url; fileName = name; this.status = status; createTime = created; sMimeType = "video/mp4"
            }

        fun row(f: DownloadListFragment, position: Int): View {
            // A RecyclerView creates holders only on its next layout pass, so
            // findViewHolderForAdapterPosition returns null until the wait below sees one.
            f.binding.recyclerView.scrollToPosition(position)
            waitFor("row $position") { f.binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
            return f.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        }

        /**
         * Depth first in preorder: the root is tested before its children, and the first match
         * found is returned; null when nothing matches.
         */
        fun find(root: View, match: (View) -> Boolean): View? {
            if (match(root)) return root
            if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
            return null
        }

        /** A text shown in the latest dialog (a sheet, an alert). */
        fun dialogText(text: String): View? {
            val dialog = ShadowDialog.getLatestDialog() ?: return null
            // A dismissed dialog stays the latest one, so it is ignored here to keep waits from
            // matching stale text.
            if (!dialog.isShowing) return null
            return find(dialog.window!!.decorView) { it is TextView && it.text.toString() == text }
        }

        /** Clicks the view or the nearest of its parents that takes clicks. */
        fun click(view: View) {
            var v: View? = view
            // Walks up to the first ancestor that has a click listener; the !! throws if none
            // does.
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            v!!.performClick()
        }

        /** Picks an entry of the popup menu shown last (a row's more menu). */
        fun clickMenu(title: String) {
            // The popup window is added asynchronously, so its list is waited for.
            waitFor("the popup menu") { menuList() != null }
            val list = menuList()!!
            val item = find(list) { it is TextView && it.text.toString() == title }!!
            var child = item
            // performItemClick needs the list's direct child, so the matched text view is climbed
            // up to the row that holds it.
            while (child.parent !== list) child = child.parent as View
            val position = list.getPositionForView(child)
            // Clicks through the list itself so the menu's item listener runs with the row's
            // position and id.
            list.performItemClick(child, position, list.adapter.getItemId(position))
        }

        /**
         * Looks in the window added last and takes the first ListView that already holds rows, so
         * an unfilled list is not used.
         */
        private fun menuList(): ListView? =
            WindowManagerGlobal.getInstance().windowViews.lastOrNull()?.let { find(it) { v -> v is ListView && v.childCount > 0 } } as ListView?
    }
}
