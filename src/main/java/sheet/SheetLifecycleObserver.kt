package sheet

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Closes the sheet's dialog when the activity that shows it is destroyed, so the window does not leak. */
class SheetLifecycleObserver(val context: Context?, val dialog: Dialog) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (dialog.isShowing) dialog.dismiss()
    }
}
