/*
 * Binds a ListInputItem to a row with an optional icon and a title. setVariable stores the item
 * and sets bit 0x1, and invalidateAll sets 0x2. executeBindings consumes both bits under the lock,
 * reads the title and icon, then sets the icon's visibility, loads it through Glide and writes the
 * title.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import com.code.app.BR
import com.code.app.view.main.listinput.ListInputItem
import imageloading.ImageOptions
import transitions.FadeTransitions

/**
 * Holds no views of its own; binding writes the parent's imageView and secondText.
 */
class ListInputBinding(
    component: DataBindingComponent?,
    view: View,
    iconView: ImageView,
    titleView: TextView
) : ListInputItemBinding(component, view, iconView, titleView) {

    @JvmField
    var mDirtyFlags: Long = 0L

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits with 0x2; either bit leads to the same full rebind.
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

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Casts any variable to ListInputItem regardless of variableId.
        item = variable as ListInputItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(BR.item)
        requestRebind()
        return true
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val currentItem = item as ListInputItem?
        val itemFlags = dirtyFlags and 0x3L
        var hasIcon: Boolean = false
        var icon: Int? = null
        var title: String? = null
        if (itemFlags != 0L) {
            if (currentItem != null) {
                title = currentItem.title
                icon = currentItem.icon
            }
            // A null icon, or a null item, hides the icon view.
            if (icon != null) {
                hasIcon = true
            }
        }
        if (itemFlags != 0L) {
            mBindingComponent.dataBindingUtils.setVisibility(imageView, hasIcon)
            try {
                // Glide is called even when icon is null; any error is caught, so the title below
                // is still set.
                com.bumptech.glide.Glide.with(imageView).load(icon).transition(FadeTransitions.crossFade()).apply(ImageOptions().centerInside()).into(imageView)
            } catch (t: Throwable) {
                io.reactivex.rxjava3.internal.operators.observable.h_2.l()
            }
            TextViewBindingAdapter.setText(secondText, title)
        }
    }

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Registers one view id with binding index 3.
            sViewsWithIds.put(2131362209, 3)
        }
    }
}
