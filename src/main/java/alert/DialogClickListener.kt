package alert

import android.content.DialogInterface

/** A dialog button's listener; kind 2 runs [action] (the other kinds have no caller). */
class DialogClickListener(val kind: Int, val action: () -> Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 2) action()
    }
}
