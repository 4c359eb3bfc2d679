package com.code.app.view.more.apps

import app.ui.PagingViewModel
import com.code.domain.app.model.App
import config.AppConfigHolder

/** The apps of the config's "More apps" list, all in one page. */
class MoreAppListViewModel : PagingViewModel<App>() {
    override fun fetch() {}

    /** Replaces the list with the apps of the config in use; none when it lists none. */
    override fun reload() {
        reset.value = AppConfigHolder.config.apps.orEmpty()
    }
}
