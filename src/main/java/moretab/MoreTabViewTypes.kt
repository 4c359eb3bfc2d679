package moretab

import app.actions.SheetItem
import app.itemtype.ItemTypeResolver

/** The More tab's view types: 0 for a menu row (SheetItem), 1 for an app row. */
class MoreTabViewTypes(val kind: Int) : ItemTypeResolver() {
    override fun resolveType(item: Any): Int = if (item is SheetItem) 0 else 1
}
