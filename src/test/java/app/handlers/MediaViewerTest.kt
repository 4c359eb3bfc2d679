/*
 * Opens MediaViewerFragment on a Robolectric activity with two solid-colour one-pixel images and
 * drives it with synthetic touches and page changes. open builds the holder, wires in an optional
 * list thumbnail and a dismiss callback, shows the viewer, and advances the main looper 300 ms so
 * posted show work has run before a test acts. The tests check that a short vertical drag returns
 * the content and keeps the dialog open. They also check that paging away from the first image and
 * back again toggles the list thumbnail's visibility.
 */
package app.handlers

import android.app.Application
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.viewer.ImageLoader
import app.viewer.MediaViewerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaViewerTest {

    private fun open(dismissed: () -> Unit, thumbnail: ImageView? = null): MediaViewerFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The AppCompat theme is applied to the activity before the viewer creates its views from
        // it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val images = listOf(0xFFFF0000.toInt(), 0xFF00FF00.toInt())
        // The loader turns each colour int into a 1x1 ARGB bitmap, so no files or network are
        // needed; for example, 0xFFFF0000 gives one opaque red pixel.
        val holder = MediaViewerHolder(images, ImageLoader { view, image ->
            view.setImageBitmap(Bitmap.createBitmap(intArrayOf(image as Int), 1, 1, Bitmap.Config.ARGB_8888))
        })
        holder.transitionView = thumbnail
        holder.onDismissListener = dismissed
        val viewer = MediaViewerFragment(activity, holder)
        viewer.show(true)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        return viewer
    }

    /**
     * Down time and event time are the same and x is fixed at 100, so only y varies; the swipe
     * test moves 30 px, from 100 to 130.
     */
    private fun touch(view: View, action: Int, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
    }

    @Test
    fun aShortSwipeSpringsBackAndKeepsTheViewerOpen() {
        val viewer = open({})
        val view = viewer.viewerView
        touch(view, MotionEvent.ACTION_DOWN, 100f)
        touch(view, MotionEvent.ACTION_MOVE, 130f)
        touch(view, MotionEvent.ACTION_UP, 130f)
        // Idling one second lets any posted return animation finish before translationY is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(viewer.dialog.isShowing)
        assertEquals(0f, view.dismissContainer.translationY, 0f)
    }

    @Test
    fun pagingAwayShowsTheListThumbnailAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val thumbnail = ImageView(activity)
        val viewer = open({}, thumbnail)
        val view = viewer.viewerView
        // Paging without smooth scroll switches the page at once, and the idle that follows
        // delivers the page-change callbacks.
        view.imagesPager.setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        assertEquals(1, view.currentPosition)
        assertEquals(View.VISIBLE, thumbnail.visibility)
        // Back on the page it opened from, the list thumbnail hides again (the viewer's own
        // transition image is left alone).
        view.imagesPager.setCurrentItem(0, false)
        ShadowLooper.idleMainLooper()
        assertEquals(View.INVISIBLE, thumbnail.visibility)
        assertEquals(View.VISIBLE, view.transitionImageView.visibility)
    }
}
