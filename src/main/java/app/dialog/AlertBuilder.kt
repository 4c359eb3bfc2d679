package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * What a dialog block fills in before [app.alerts.DialogHelper] shows the dialog: a title and a
 * message (text or a string resource), a custom view, whether back and outside taps cancel it, a
 * dismiss listener and up to three buttons. A button's listener may be a DialogInterface
 * OnClickListener or a block taking nothing; null just closes the dialog.
 */
class AlertBuilder(val context: Context, style: Int = 0) {
    /** The platform builder, for what this class doesn't cover. */
    val dialogBuilder = AlertDialog.Builder(context, style)

    /** A CharSequence or a string resource id. */
    var title: Any? = null
    var titleRes: Int
        get() = title as? Int ?: 0
        set(value) { title = value }

    /** A CharSequence or a string resource id. */
    var message: Any? = null
    var messageRes: Int
        get() = message as? Int ?: 0
        set(value) { message = value }

    var cancelable = true
    var customView: View? = null
    var view: View?
        get() = customView
        set(value) { customView = value }
    var dismissListener: DialogInterface.OnDismissListener? = null

    private val buttons = arrayOfNulls<Pair<Int, Any?>>(3)

    fun positiveButton(text: Int, listener: Any?) { buttons[0] = text to listener }

    fun setPositiveButton(text: Int, listener: Any?) = positiveButton(text, listener)

    fun negativeButton(text: Int, listener: Any? = null) { buttons[1] = text to listener }

    fun neutralButton(text: Int, listener: Any? = null) { buttons[2] = text to listener }

    /** The dialog as filled in (not shown). */
    fun build(): AlertDialog {
        title?.let { if (it is Int) dialogBuilder.setTitle(it) else dialogBuilder.setTitle(it.toString()) }
        message?.let { if (it is Int) dialogBuilder.setMessage(it) else dialogBuilder.setMessage(it.toString()) }
        customView?.let { dialogBuilder.setView(it) }
        dialogBuilder.setCancelable(cancelable)
        dismissListener?.let { dialogBuilder.setOnDismissListener(it) }
        buttons[0]?.let { (text, l) -> dialogBuilder.setPositiveButton(text, clickListener(l)) }
        buttons[1]?.let { (text, l) -> dialogBuilder.setNegativeButton(text, clickListener(l)) }
        buttons[2]?.let { (text, l) -> dialogBuilder.setNeutralButton(text, clickListener(l)) }
        return dialogBuilder.create()
    }

    private fun clickListener(listener: Any?): DialogInterface.OnClickListener? = when (listener) {
        null -> null
        is DialogInterface.OnClickListener -> listener
        is Function0<*> -> DialogInterface.OnClickListener { _, _ -> listener() }
        else -> throw IllegalArgumentException("Not a button listener: $listener")
    }

    companion object {
        /** The call as the merged classes make it (no listener). */
        @JvmStatic
        fun negativeButton(builder: AlertBuilder, text: Int) = builder.negativeButton(text, null)
    }
}
