/*
 * Checks a sheet built on an AppCompatActivity themed with AppTheme, at xhdpi so that density
 * conversions give fixed numbers. One test adds two action items under the tag "row" and expects
 * the shared margin to be split between them. It then shows the dialog and expects a click on a
 * row to run that row's handler, close the dialog and report true. Another test checks the text
 * size. The last expects Back to close the dialog and report false.
 */
package com.code.app.sheetview

import android.app.Application
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.code.app.R
import com.google.android.gms.internal.play_billing.z_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "xhdpi")
class SheetViewTest {
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // setTheme has to run before setup creates the activity for the theme to apply.
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun groupedButtonsJoinTheirRowAndTheSheetShows() {
        val sheet = z_2.b(activity())
        var closedWith: Boolean? = null
        var clicked = 0
        sheet.addActionItem("One", null, false, null, "row", null, 1f, 16, null) { clicked++ }
        sheet.addActionItem("Two", null, false, null, "row", null, 1f, 16, null, null)
        val row = sheet.container!!.findViewWithTag<ViewGroup>("row")
        // Both items carry the tag "row", so they end up as the two children of the one view found
        // by that tag.
        assertEquals(2, row.childCount)
        // The first item gives up half of the shared margin to the second.
        assertEquals(8, (row.getChildAt(0).layoutParams as LinearLayout.LayoutParams).marginEnd)
        assertEquals(8, (row.getChildAt(1).layoutParams as LinearLayout.LayoutParams).marginStart)

        sheet.showDialog { _, used -> closedWith = used }
        assertTrue(sheet.dialog!!.isShowing)
        row.getChildAt(0).performClick()
        // Idling the main looper lets anything the click posted run before the counter and the
        // dialog are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, clicked)
        assertFalse(sheet.dialog!!.isShowing)
        assertEquals(true, closedWith)
    }

    @Test
    fun addTextAppliesTheDensityOnce() {
        val sheet = z_2.b(activity())
        sheet.addText("Hello", false, null, null, null, null, null, 14f, null, false, null)
        // The view added by addText is taken as the container's last child.
        val text = sheet.container!!.getChildAt(sheet.container!!.childCount - 1) as TextView
        // xhdpi: 14 sp is 28 px at the default font scale.
        assertEquals(28f, text.textSize, 0.01f)
    }

    @Test
    fun backClosesTheSheetAndTellsItsListenerNoRowWasUsed() {
        val sheet = z_2.b(activity())
        var closedWith: Boolean? = null
        sheet.showDialog { _, used -> closedWith = used }
        val dialog = sheet.dialog!!
        // Sends a full Back press, key down then key up.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Reports false here, unlike the true that a row click reports in the first test.
        assertEquals(false, closedWith)
    }
}
