package app.itemtype

import android.util.SparseIntArray

/** Gives each item of a paged list its view type, and each view type its row layout. */
abstract class ItemTypeResolver {
    val layouts = SparseIntArray()

    fun register(type: Int, layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    abstract fun resolveType(item: Any): Int
}
