package app.selection

/** A row's check mark in selection mode: the row's key and the style version it was drawn with. */
interface SelectableView {
    var styleVersion: Int
    val selectionKey: Int
    fun setChecked(checked: Boolean)
}
