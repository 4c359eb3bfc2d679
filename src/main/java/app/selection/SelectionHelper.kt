package app.selection

/**
 * Selection of rows in a paged list: while enabled and active, each selectable row's check mark
 * shows whether its key is selected; the check colours come from the current style.
 */
class SelectionHelper {
    var enabled = false
    val mode = Mode()
    var style = Style(0, 0, 0)
    var styleVersion = -1
    var primary = 0
    var secondary = 0
    val tracker = Tracker()
    var selectableViewTypes: Set<Int> = setOf(0)

    fun isSelectable(position: Int, viewType: Int): Boolean = position >= 0 && viewType in selectableViewTypes

    class Mode {
        var active = false

        /** Whether selection mode is on; requireEnabled false also counts an inactive mode as on. */
        fun isActive(requireEnabled: Boolean): Boolean = active || !requireEnabled
    }

    data class Style(val version: Int, val primary: Int, val secondary: Int)

    class Tracker {
        val selected = LinkedHashSet<Int>()

        /** Checks the row's mark when its key is selected; always binds. */
        fun bind(view: SelectableView): Boolean {
            view.setChecked(view.selectionKey in selected)
            return true
        }
    }
}
