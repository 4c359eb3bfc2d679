package com.code.app.view.more

import app.actions.SheetItem
import app.ui.PagingViewModel

/**
 * The More tab's rows. The tab builds the whole list itself (MoreTabFragment.buildMenuItems) and
 * hands it over through reset, so there is no page to fetch.
 */
class MoreMenuViewModel : PagingViewModel<SheetItem>() {
    override fun fetch() {}

    override fun reload() {}
}
