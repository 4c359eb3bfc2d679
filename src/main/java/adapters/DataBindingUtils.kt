package adapters

import android.view.View

/** The binding adapters that the layouts' bindings reach through their DataBindingComponent. */
class DataBindingUtils {
    /** Shown when visible is true, else gone (it takes no room). */
    fun setVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
