/*
 * Builds the promotion dialog's views in code from a PopupBuilder's fields, wraps them in a
 * ScrollView so long content scrolls, and hands the result to an AlertDialog. The dialog's buttons
 * and cancel listener call the builder's handlers. show() reads the builder each time it runs, so
 * settings changed before a call take effect, and it records the dialog it creates in dialog.
 */
package popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import header.HeaderType

/**
 * The promotion dialog built from a PopupBuilder: a header (image or colour, with the icon or the
 * title), the title below an icon header, the message, the custom view and up to three buttons.
 */
class PopupDialog(private val builder: PopupBuilder) {
    /**
     * The dialog that show() created last; it is null until show() runs, and only show() sets it.
     */
    var dialog: AlertDialog? = null
        private set

    fun show(): AlertDialog {
        val b = builder
        val context = b.activity
        // dp turns density-independent pixels into whole screen pixels: at density 2.5, dp(72) is
        // 180 and dp(120) is 300.
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = Math.round(v * density)

        val body = LinearLayout(context)
        body.orientation = LinearLayout.VERTICAL
        val header = FrameLayout(context)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setImageDrawable(b.headerDrawable ?: ColorDrawable(b.headerColor))
        header.addView(image, FrameLayout.LayoutParams(-1, -1))
        // The icon goes into the header only when the icon header type is chosen and an icon is
        // set. Otherwise the title, if there is one, is drawn in white over the header image.
        val withIcon = b.headerType == HeaderType.HEADER_WITH_ICON && b.icon != null
        if (withIcon) {
            val icon = ImageView(context)
            icon.setImageDrawable(b.icon)
            header.addView(icon, FrameLayout.LayoutParams(dp(72), dp(72), Gravity.CENTER))
        } else if (!b.title.isNullOrEmpty()) {
            header.addView(text(b, b.title, 22f, Color.WHITE), FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        }
        // The header is always 120 dp high, even when it holds neither an icon nor a title.
        body.addView(header, LinearLayout.LayoutParams(-1, dp(120)))
        // When the icon fills the header, the title moves below it and keeps the theme's text
        // colour.
        if (withIcon && !b.title.isNullOrEmpty()) body.addView(text(b, b.title, 20f, null), LinearLayout.LayoutParams(-1, -2))
        if (!b.message.isNullOrEmpty()) body.addView(text(b, b.message, 16f, null), LinearLayout.LayoutParams(-1, -2))
        b.customView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            // The builder's paddings replace the view's own padding and are raw pixels, not dp.
            view.setPadding(b.customViewPaddingLeft, b.customViewPaddingTop, b.customViewPaddingRight, b.customViewPaddingBottom)
            body.addView(view, LinearLayout.LayoutParams(-1, -2))
        }
        val scroll = ScrollView(context)
        scroll.addView(body)

        val alert = AlertDialog.Builder(context).setView(scroll).setCancelable(b.cancelable)
        // A null or empty text leaves that button out. The handler receives the DialogInterface.
        if (!b.positiveText.isNullOrEmpty()) alert.setPositiveButton(b.positiveText) { d, _ -> b.onPositive?.invoke(d) }
        if (!b.neutralText.isNullOrEmpty()) alert.setNeutralButton(b.neutralText) { d, _ -> b.onNeutral?.invoke(d) }
        if (!b.negativeText.isNullOrEmpty()) alert.setNegativeButton(b.negativeText) { d, _ -> b.onNegative?.invoke(d) }
        // Cancel covers back and, when allowed, a tap outside. Buttons dismiss the dialog without
        // cancelling it, so onCancel does not run for them.
        alert.setOnCancelListener { b.onCancel?.invoke(it) }
        val shown = alert.create()
        // A tap outside closes the dialog only when it is cancelable at all; cancelable false
        // blocks both back and outside taps.
        shown.setCanceledOnTouchOutside(b.cancelable && b.cancelableOnTouchOutside)
        dialog = shown
        shown.show()
        // The size is set after show(); -1 is MATCH_PARENT in both directions.
        if (b.fullScreen) shown.window?.setLayout(-1, -1)
        return shown
    }

    /**
     * Makes a centred TextView with 16 dp of padding at the sides and half that at the top and
     * bottom (40 px and 20 px at density 2.5). A null color keeps the theme's text colour.
     */
    private fun text(b: PopupBuilder, value: String?, sizeSp: Float, color: Int?): View {
        val view = TextView(b.activity)
        val pad = Math.round(16 * b.activity.resources.displayMetrics.density)
        view.setPadding(pad, pad / 2, pad, pad / 2)
        view.text = value
        view.textSize = sizeSp
        view.gravity = Gravity.CENTER_HORIZONTAL
        if (color != null) view.setTextColor(color)
        return view
    }
}
