/*
 * Kind 0 builds and shows a fixed sheet that can be neither cancelled nor dragged. It holds a
 * title, five blocks each made of a heading, text and an image, and then a button set between two
 * spacers. Any other kind shows a dialog in a themed wrapper of the activity, with a
 * SimpleCallback.
 */
package com.code.app.safhelper

import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import basicaction.SimpleCallback
import com.code.app.sheetview.SheetView
import com.google.android.gms.internal.play_billing.z_2
import app.alerts.DialogHelper

/** Shows the help sheet or a themed prompt for the given activity. */
class SheetClickListener(
    val act: FragmentActivity,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Items appear in the order they are added, so reordering these calls reorders the
                // sheet.
                val sheet = z_2.b(act)
                SheetView.addTitle(sheet, 2131952466, false, 30)
                sheet.cancelable = false
                sheet.draggable = false
                SheetView.addHeading(sheet, 2131952003, 15f, 1012)
                SheetView.addText(sheet, 2131952121, false, null, null, null, null, 2046)
                SheetView.addImage(sheet, 2131231440)
                SheetView.addHeading(sheet, 2131952004, 15f, 1012)
                SheetView.addText(sheet, 2131952122, false, null, null, null, null, 2046)
                SheetView.addImage(sheet, 2131231441)
                SheetView.addHeading(sheet, 2131952005, 15f, 1012)
                SheetView.addText(sheet, 2131952123, false, null, null, null, null, 2046)
                SheetView.addImage(sheet, 2131231442)
                SheetView.addHeading(sheet, 2131952006, 15f, 1012)
                SheetView.addText(sheet, 2131952124, false, null, null, null, null, 2046)
                SheetView.addImage(sheet, 2131231443)
                SheetView.addHeading(sheet, 2131952007, 15f, 1012)
                SheetView.addText(sheet, 2131952125, false, null, null, null, null, 2046)
                SheetView.addImage(sheet, 2131231444)
                // The same 16f spacing is added above and below the button.
                sheet.addSpace(16f)
                SheetView.addButton(sheet, 2131951689, null, true, 1, null, 1010)
                sheet.addSpace(16f)
                sheet.show(null)
            }
            else -> {
                // The wrapper applies the given theme resource to the activity's context, so the
                // dialog takes its style from that theme.
                DialogHelper.show(ContextThemeWrapper(act, 2132017165), null, SimpleCallback(16))
            }
        }
    }
}
