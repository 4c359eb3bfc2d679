/*
 * Builds and shows a loading dialog over an activity and tracks it in activeDialog, so that a new
 * call first dismisses the one before it. The same object also reads the clipboard's first item as
 * text, from which copiedUrl keeps only a network link.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView

/** The one loading dialog on screen ([activeDialog]), with an animation, a message and a cancel button. */
object DialogHolder {
    @JvmStatic
    var activeDialog: Dialog? = null

    @JvmStatic
    fun showLoading(
        activity: Activity,
        animation: Int,
        scaleType: ImageView.ScaleType,
        message: String,
        cancelable: Boolean,
        buttonText: String?,
        cancelableOnTouchOutside: Boolean,
        onCancel: (() -> Unit)?,
    ): Dialog? {
        // No dialog is built for an activity that is going away; the caller gets null and
        // activeDialog keeps whatever it held.
        if (activity.isFinishing || activity.isDestroyed) return null
        activeDialog?.dismiss()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The animation is a 96dp square in pixels; at a density of 2.0 that is 192 px a side.
            val size = (96 * resources.displayMetrics.density).toInt()
            addView(LottieAnimationView(activity).apply {
                this.scaleType = scaleType
                setAnimation(animation)
                // A repeat count of -1 makes Lottie loop until the dialog is gone.
                repeatCount = -1
                playAnimation()
            }, LinearLayout.LayoutParams(size, size))
            addView(TextView(activity).apply { text = message })
        }
        val builder = AlertDialog.Builder(activity).setView(content).setCancelable(cancelable)
        // The button dismisses rather than cancels, so onCancel runs once either from here or from
        // the cancel listener below, never from both.
        if (buttonText != null) builder.setNegativeButton(buttonText) { _, _ -> onCancel?.invoke() }
        builder.setOnCancelListener { onCancel?.invoke() }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        // The identity check keeps a late dismiss of an older dialog from clearing a newer one
        // that has already replaced it.
        dialog.setOnDismissListener { if (activeDialog === dialog) activeDialog = null }
        dialog.show()
        activeDialog = dialog
        return dialog
    }

    /** The link on the clipboard (its first item, trimmed, when it is an http(s) link), or null. */
    @JvmStatic
    fun copiedUrl(context: Context): String? =
        getClipboardText(context)?.trim()?.takeIf { android.webkit.URLUtil.isNetworkUrl(it) }

    /** The text of the clipboard's first item, or null when the clipboard holds none. */
    @JvmStatic
    fun getClipboardText(context: Context): String? {
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // coerceToText also gives text for items that hold a URI or an intent, not only plain
        // text.
        return clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
    }
}
