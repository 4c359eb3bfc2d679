package ui

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import adapters.BindingComponent
import app.selection.SelectableView

/** A row of a paged list: its data binding (when the row layout has one) and view lookups. */
open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Null for a layout without a "layout/..._0" tag, such as the load-more footer. */
    val binding: ViewDataBinding? = DataBindingUtil.bind(view, BindingComponent)
    var ownerAdapter: RecyclerView.Adapter<*>? = null
    var selectionView: SelectableView? = null

    fun findView(id: Int): View? = itemView.findViewById(id)

    fun setVisible(id: Int, visible: Boolean) {
        findView(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun itemPosition(): Int = bindingAdapterPosition
}
