package apps

import com.code.app.view.more.apps.MoreAppListViewModel
import javax.inject.Provider

/** Makes the More tab's app list view model (the view-model map's entry). */
object MoreAppListViewModelProvider : Provider<MoreAppListViewModel> {
    override fun get(): MoreAppListViewModel = MoreAppListViewModel()
}
