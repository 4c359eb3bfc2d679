package moretab

/** Rows of the More tab that a click tells apart by more than their label. */
enum class ItemKind {
    /** The row that lists the configured apps. */
    APPS
}
