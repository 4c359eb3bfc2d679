package selection

/** A list that can hold a selection of its rows. */
interface Selectable {
    /** Unselects every row. */
    fun clearSelection()
}
