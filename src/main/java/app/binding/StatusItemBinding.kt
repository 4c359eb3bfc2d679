/*
 * Binds a SheetItem to a row with an icon, a title, an optional subtitle and a hint. setModel
 * stores the item, marks bit 0x1 and requests a rebind. executeBindings takes and clears the flags
 * under the lock and, when bit 0x1 or 0x2 is set, writes all four views, taking the hint from
 * hintText or the hintRes string.
 */
package app.binding

import app.actions.SheetItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.code.app.BR

/**
 * The views are passed in directly instead of being looked up from the root.
 */
class StatusItemBinding(
    component: DataBindingComponent?,
    view: View,
    @JvmField val imageView: ImageView,
    @JvmField val thirdText: TextView,
    @JvmField val fourthText: TextView,
    @JvmField val secondText: TextView
) : ViewDataBinding(component, view, 0) {

    @JvmField
    var model: SheetItem? = null
    @JvmField
    var mDirtyFlags: Long = 0L

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits with 0x2, which executeBindings handles like a model change.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Routes every variableId to setModel, so a value that is not a SheetItem throws
     * ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setModel(variable as SheetItem?)
        return true
    }

    fun setModel(Model: SheetItem?) {
        model = Model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(BR.model)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reads and clears the flags under one lock, so a model set during binding triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = model
        val modelFlags = dirtyFlags and 0x3L
        // With a null model, iconRes stays 0, all texts stay null and the subtitle stays hidden.
        var iconRes: Int = 0
        var subtitleText: String? = null
        var titleText: String? = null
        var hasSubtitle: Boolean = false
        var hintText: String? = null
        if (modelFlags != 0L) {
            var icon = 0
            if (item != null) {
                titleText = item.titleText
                subtitleText = item.subtitleText
                icon = item.iconRes
                val context = root.context
                hintText = item.hintText
                // hintRes is used only when hintText is null and names a string (0 names none).
                // An empty hintText is kept as it is.
                if (hintText == null && item.hintRes != 0) {
                    hintText = context.getString(item.hintRes)
                }
            }
            // Only a null subtitle hides the view; an empty string still leaves it visible.
            if (subtitleText != null) {
                hasSubtitle = true
            }
            iconRes = icon
        }
        if (modelFlags != 0L) {
            // The icon is set from iconRes on every rebind, including 0 from a null model.
            imageView.setImageResource(iconRes)
            TextViewBindingAdapter.setText(thirdText, titleText)
            TextViewBindingAdapter.setText(fourthText, subtitleText)
            mBindingComponent.dataBindingUtils.setVisibility(fourthText, hasSubtitle)
            TextViewBindingAdapter.setText(secondText, hintText)
        }
    }
}
