package popup

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import header.HeaderType

/**
 * What the promotion dialog shows and does (the app's own popup dialog; the library it first used
 * is not served). A button shows only with a text; each handler gets the dialog.
 */
class PopupBuilder(val activity: Activity) {
    var cancelable: Boolean = true
    var cancelableOnTouchOutside: Boolean = true
    var fullScreen: Boolean = false
    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var neutralText: String? = null
    var negativeText: String? = null
    var onPositive: ((Any?) -> Unit)? = null
    var onNeutral: ((Any?) -> Unit)? = null
    var onNegative: ((Any?) -> Unit)? = null
    /** Runs when back or a tap outside closes the dialog. */
    var onCancel: ((Any?) -> Unit)? = null
    var icon: Drawable? = null
    var headerType: HeaderType = HeaderType.HEADER_WITH_TITLE
    var headerColor: Int = 0
    /** Drawn in the header instead of headerColor. */
    var headerDrawable: Drawable? = null
    var customView: View? = null
    var customViewPaddingLeft: Int = 0
    var customViewPaddingRight: Int = 0
    var customViewPaddingTop: Int = 0
    var customViewPaddingBottom: Int = 0
}
