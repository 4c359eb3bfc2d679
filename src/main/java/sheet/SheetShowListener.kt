package sheet

import android.content.DialogInterface
import com.code.app.sheetview.SheetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Once shown, a sheet that is not to open expanded opens half-expanded. */
class SheetShowListener(val sheetView: SheetView, val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.behavior.state =
            if (sheetView.expandOnShow) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HALF_EXPANDED
    }
}
