package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on a view inside a row of a paged list, with the row's position. */
interface OnItemChildClickListener {
    fun onItemChildClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
}
