package sheet

import android.content.DialogInterface
import com.code.app.sheetview.SheetView

/**
 * Tells the sheet's dismissListener that its dialog closed, however it closed (a row, back, a tap
 * outside), once, with whether a row was used. Kind 0 serves the confirm dialog, 1 the bottom sheet.
 */
class SheetCallbackListener(val sheetView: SheetView, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val listener = sheetView.dismissListener
        sheetView.dismissListener = null
        listener?.invoke(sheetView.dialog, sheetView.wasCancelled)
    }
}
