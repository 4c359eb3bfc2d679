package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on a row of a paged list, with the row's position. */
interface OnItemClickListener {
    fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
}
