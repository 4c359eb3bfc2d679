package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** The views of list_item_input_list_item that a ListInputItem is bound to: its icon and its title. */
abstract class ListInputItemBinding(
    component: DataBindingComponent?,
    view: View,
    @JvmField val imageView: ImageView,
    @JvmField val secondText: TextView
) : ViewDataBinding(component, view, 0) {
    @JvmField
    var item: Any? = null
}
