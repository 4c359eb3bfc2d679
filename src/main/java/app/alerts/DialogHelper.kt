package app.alerts

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Shows an alert dialog in the given theme, filled by [builder], while the activity is alive. */
object DialogHelper {
    @JvmStatic
    fun show(activity: Activity, style: Int, builder: (AlertDialog.Builder) -> Unit): AlertDialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        val dialogBuilder = AlertDialog.Builder(activity, style)
        builder(dialogBuilder)
        return dialogBuilder.show()
    }
}
