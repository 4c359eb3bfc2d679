package ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Window
import androidx.core.view.WindowCompat

/** View helpers shared by the sheets and dialogs. */
object ViewUtils {
    /** dp to whole pixels of this device's screen: 16f is 32 px at density 2. */
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics))

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /** dp to whole pixels of the context's display. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    /** Lets the window draw under the system bars, which turn transparent. */
    @JvmStatic
    fun applyEdgeToEdge(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
