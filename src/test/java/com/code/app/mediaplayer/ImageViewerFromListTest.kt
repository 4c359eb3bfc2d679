/*
 * Starts the app, downloads a generated PNG from a MockWebServer into the download list, taps its
 * row and checks the full-screen image viewer. A downward drag as long as the view's height must
 * dismiss the dialog and clear the list's viewer reference. After the viewer is reopened,
 * releasing the back key must close it too.
 */
package com.code.app.mediaplayer

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.code.app.Start
import com.code.app.StartRunner
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A downloaded image opens from the download list in the full-screen viewer, which swipes away. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class ImageViewerFromListTest {
    @get:Rule val tmp = TemporaryFolder()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Writes a solid 64x48 bitmap as a lossless PNG into the temporary folder, which the rule
     * deletes after the test.
     */
    private fun png(name: String, color: Int): File {
        val file = File(tmp.root, name)
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun touch(view: View, action: Int, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Down time and event time are the same, and x is fixed at 100, so only y changes along
        // the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
    }

    @Test
    fun anImageOpensFullScreenFromItsRowAndSwipesAway() {
        val screen = Start.run(null)
        val list = ListMedia.list(screen.activity)
        assertTrue(ListMedia.download(list, server, listOf(png("photo.png", 0xFF2196F3.toInt()))))

        ListMedia.tap(list, "photo.png")
        val viewer = list.imageViewer
        assertNotNull("no viewer opened", viewer)
        val dialog = viewer!!.dialog
        assertTrue(dialog.dialog.isShowing)
        val view = dialog.viewerView
        // The pager becomes visible asynchronously, so it is awaited before the assertions and the
        // screenshot.
        ListMedia.waitFor { view.imagesPager.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view.imagesPager.visibility)
        assertEquals(view, view.overlayView!!.parent) // the header over the pages
        Start.draw(dialog.dialog.window!!.decorView, "media_viewer")

        // The finger goes down at y 100, moves to 200 and then to 100 plus the view's height. The
        // total drag thus equals the full height of the view before release.
        touch(view, MotionEvent.ACTION_DOWN, 100f)
        touch(view, MotionEvent.ACTION_MOVE, 200f)
        touch(view, MotionEvent.ACTION_MOVE, 100f + view.height)
        touch(view, MotionEvent.ACTION_UP, 100f + view.height)
        ListMedia.waitFor { !dialog.dialog.isShowing }
        assertFalse(dialog.dialog.isShowing)
        assertNull(list.imageViewer)

        // Opened again, the back key closes it.
        ListMedia.tap(list, "photo.png")
        val again = list.imageViewer!!.dialog
        assertTrue(again.dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertTrue(ListMedia.waitFor { !again.dialog.isShowing })
    }
}
