/*
 * Exercises the list screen's toolbar menu and the batch actions of selection mode on a screen
 * started from stored downloads. Toolbar items are fired through performIdentifierAction, sheet
 * options are checked by radio group tag and label, and confirmation dialogs are clicked by their
 * text with the helpers imported from the row test. Each step waits for the list order, its size
 * or the files to change before the next one, so the actions run one after another on the same
 * screen. Downloads that go on are served by a mock server with slow segments so their running and
 * paused states can be seen.
 */
package com.code.app.view.download

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.code.app.R
import com.code.app.StartRunner
import com.code.app.downloader.model.DownloadStatus
import com.code.app.view.download.DownloadListScreenTest.Companion.names
import com.code.app.view.download.DownloadListScreenTest.Companion.startWith
import com.code.app.view.download.DownloadListScreenTest.Companion.waitFor
import com.code.app.view.download.DownloadRowTest.Companion.click
import com.code.app.view.download.DownloadRowTest.Companion.dialogText
import com.code.app.view.download.DownloadRowTest.Companion.find
import com.code.app.view.download.DownloadRowTest.Companion.row
import com.code.app.view.download.DownloadRowTest.Companion.stored
import com.code.app.view.more.settings.SettingsActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import java.io.File
import java.util.concurrent.TimeUnit

/** The list screen's toolbar menu, and the batch actions of its selection mode. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class DownloadToolbarTest {
    @After
    fun forget() = DownloadListScreenTest.forgetStoredDownloads()


    /**
     * Fires a toolbar item by id as a tap would, without opening the overflow menu.
     */
    private fun menu(f: DownloadListFragment, id: Int) = f.binding.toolbar.menu.performIdentifierAction(id, 0)

    /** Checks the option [label] of the radio group [tag] on the sheet shown. */
    private fun choose(tag: String, label: String) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // The radio group is found by its view tag, then the button by its shown label inside it.
        val group = root.findViewWithTag<RadioGroup>(tag)
        (find(group) { it is RadioButton && it.text.toString() == label } as RadioButton).performClick()
    }

    @Test
    fun theFilterAndSortSheetsAndTheClearAndDeleteActions() {
        // Newest first by createTime gives b-done (3), a-paused (2), c-done (1).
        val f = startWith(listOf(
            stored(401, "b-done.mp4", "COMPLETED", 3), stored(402, "a-paused.mp4", "PAUSED", 2), stored(403, "c-done.mp4", "COMPLETED", 1),
        ))
        // This item brings up the sheet whose status group is used below.
        menu(f, R.id.showThumbnails)
        choose("group_filter_status", f.getString(R.string.status_completed_simple))
        // The completed filter keeps the two finished rows in their created order.
        waitFor("the filter") { names(f) == listOf("b-done.mp4", "c-done.mp4") }
        choose("group_filter_status", f.getString(R.string.all_time))
        // The all_time label in the status group clears the filter, bringing all three rows back.
        waitFor("no filter") { names(f).size == 3 }
        ShadowDialog.getLatestDialog().dismiss()

        menu(f, R.id.sort)
        choose("sort_by", f.getString(R.string.sort_category_a_z))
        // With the name field picked, the descending direction lists c, b, a.
        waitFor("z-a") { names(f) == listOf("c-done.mp4", "b-done.mp4", "a-paused.mp4") }
        choose("sort_order", f.getString(R.string.sort_order_asc))
        // Switching the order to ascending reverses it to a, b, c.
        waitFor("a-z") { names(f) == listOf("a-paused.mp4", "b-done.mp4", "c-done.mp4") }
        ShadowDialog.getLatestDialog().dismiss()

        menu(f, R.id.clearFinished)
        click(dialogText(f.getString(R.string.title_clear))!!)
        // Clear finished removes the completed rows from the list only; the paused one stays.
        waitFor("the finished ones to go") { names(f) == listOf("a-paused.mp4") }
        // The file of a cleared row is still on disk.
        assertTrue("the files stay", File(f.requireContext().filesDir, "b-done.mp4").exists())

        menu(f, R.id.deleteAll)
        click(dialogText(f.getString(R.string.title_delete))!!)
        waitFor("an empty list") { f.downloadAdapter!!.dataCount() == 0 }
        // With no rows left the empty layout is shown.
        assertEquals(View.VISIBLE, (f.binding.emptyLayout.e as View).visibility)
    }

    @Test
    fun resumePauseAndRetryAll() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Playlists answer one segment; segments are slowed by 3 seconds so both downloads
            // stay active while the pause is sent.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.endsWith(".m3u8")) MockResponse().setBody("#EXTM3U\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n")
                else MockResponse().setBody("x".repeat(1000)).setBodyDelay(3, TimeUnit.SECONDS)
        }
        server.start()
        try {
            val f = startWith(listOf(
                stored(411, "one.mp4", "PAUSED", 2, server.url("/1/master.m3u8").toString()),
                stored(412, "two.mp4", "PAUSED", 1, server.url("/2/master.m3u8").toString()),
            ))
            fun statuses() = f.downloadAdapter!!.items.map { (it as DownloadItem).download.status }
            val active = listOf(DownloadStatus.STARTED, DownloadStatus.CONNECTING, DownloadStatus.DOWNLOADING)
            menu(f, R.id.resumeAll)
            // Waits until every row is in one of the active states, not just one of them.
            waitFor("both to go on") { statuses().all { it in active } }
            menu(f, R.id.pauseAll)
            // A paused playlist download shows as CANCELLED.
            waitFor("both to pause") { statuses().all { it == DownloadStatus.CANCELLED } }
            // Retry all starts the cancelled ones again.
            menu(f, R.id.retryAll)
            waitFor("both to go on again") { statuses().all { it in active } }
            menu(f, R.id.pauseAll)
            waitFor("both to pause") { statuses().all { it == DownloadStatus.CANCELLED } }
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun selectionHelpRemoveAdsAndTheRewardAd() {
        val f = startWith(listOf(stored(421, "one.mp4", "COMPLETED", 1)))
        val activity = f.requireActivity()
        menu(f, R.id.helpFeedback)
        assertNotNull(dialogText(f.getString(R.string.help_step5_title)))

        shadowOf(activity).clearNextStartedActivities()
        menu(f, R.id.removeAds)
        // Remove ads opens the settings screen.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The rewarded ad answers no fill here: the request path runs and the screen stays.
        menu(f, R.id.adGift)
        menu(f, R.id.adDisplayRewarded)
        // The screen is still up after the rewarded request comes back empty.
        assertFalse(activity.isFinishing)

        menu(f, R.id.selection)
        assertNotNull(f.actionMode)
        f.actionMode!!.finish()
        // Finishing the action mode clears the fragment's reference to it.
        assertNull(f.actionMode)

        // The folder label: the storage dialog's OK opens the folder picker.
        f.binding.folderLabel.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The folder picker is started for a result, so it is read from the activities started for
        // result.
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun batchActionsOnASelection() {
        val f = startWith(listOf(
            stored(431, "keep.mp4", "COMPLETED", 3), stored(432, "drop1.mp4", "COMPLETED", 2), stored(433, "drop2.mp4", "COMPLETED", 1),
        ))
        menu(f, R.id.selection)
        row(f, 1).performClick()
        row(f, 2).performClick()
        // Positions 1 and 2 are drop1 and drop2, the two older rows.
        assertEquals(listOf(1, 2), f.selectedIds)
        val mode = f.actionMode!!
        // The remove action is driven through the fragment's action mode callback.
        f.onItemSelectListener.onActionItemClicked(mode, mode.menu.findItem(R.id.action_remove))
        click(dialogText(f.getString(R.string.ok))!!)
        waitFor("the selected ones to go") { names(f) == listOf("keep.mp4") }
        assertNull(f.actionMode)
        // Unlike clear finished, removing from a selection also deletes the files.
        assertFalse("removed with their files", File(f.requireContext().filesDir, "drop1.mp4").exists())
    }
}
