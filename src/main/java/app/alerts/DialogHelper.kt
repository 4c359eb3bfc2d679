package app.alerts

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.dialog.AlertBuilder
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

    /**
     * Shows the dialog that [block] fills in through an [AlertBuilder] (in [style], or the
     * context's dialog theme when null), unless the context's activity is finishing.
     */
    @JvmStatic
    fun show(context: Context, style: Int?, block: (AlertBuilder) -> Any?): AlertDialog? {
        var base: Context? = context
        while (base is ContextWrapper && base !is Activity) base = base.baseContext
        if (base is Activity && (base.isFinishing || base.isDestroyed)) return null
        val builder = AlertBuilder(context, style ?: 0)
        block(builder)
        return builder.build().also { it.show() }
    }
}
