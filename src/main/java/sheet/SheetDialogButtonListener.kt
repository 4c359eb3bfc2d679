package sheet

import android.content.DialogInterface
import content.ContentParseResult

/** Runs the action of a confirm dialog's button; kind 0 is the only kind. */
class SheetDialogButtonListener(val result: ContentParseResult, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        result.action?.invoke()
    }
}
