package sheet

import android.widget.RadioGroup
import com.code.app.sheetview.SheetView

/**
 * A choice in the sheet's radio group groupTag: the sheet's cancelListener hears of it (with the
 * dialog and true), so the host can read the group's checked option.
 */
class RadioCheckedListener(val sheetView: SheetView, val groupTag: String) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == -1) return
        sheetView.cancelListener?.invoke(sheetView.dialog, true)
    }
}
