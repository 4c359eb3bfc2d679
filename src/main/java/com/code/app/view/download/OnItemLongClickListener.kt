package com.code.app.view.download

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A long press on a row of a paged list; true when it was handled. */
interface OnItemLongClickListener {
    fun onItemLongClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int): Boolean
}
