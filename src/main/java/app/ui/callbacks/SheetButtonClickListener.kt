/*
 * Handles a sheet button click by running the optional callback, then marking the sheet as
 * cancelled and dismissing its dialog, if there is one.
 */
package app.ui.callbacks

import android.view.View
import com.code.app.sheetview.SheetView

class SheetButtonClickListener(val callback: ((View) -> Unit)?, val sheetView: SheetView, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = this
        val data = context.callback

        when (context.mode) {
            0, 1, 2 -> {
                if (data != null) {
                    data.invoke(v)
                }
                context.sheetView.wasCancelled = true
                context.sheetView.dialog?.dismiss()
            }
            else -> {
                // Outside modes 0 to 2 the callback is required: a null one throws before the
                // sheet is flagged or dismissed.
                data!!.invoke(v)
                context.sheetView.wasCancelled = true
                context.sheetView.dialog?.dismiss()
            }
        }
    }
}
