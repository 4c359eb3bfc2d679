package app.actions

import moretab.ItemKind

/**
 * One row of the More tab: the label comes from hintText, else from the string hintRes; titleText
 * and subtitleText are extra lines under it (the subtitle is hidden while null).
 */
class SheetItem(
    var titleText: String?,
    var subtitleText: String?,
    val hintRes: Int,
    val iconRes: Int
) {
    var hintText: String? = null

    /** What a click on the row does beyond its label; null for the plain rows. */
    var kind: ItemKind? = null
}
