package menu

import android.app.Application
import app.actions.SheetItem
import app.ads.AdConfig
import javax.inject.Provider

/**
 * The More tab's menu: the rows it shows (rebuilt in place by MoreTabFragment.buildMenuItems), the
 * application its texts come from, and the ad config read at each rebuild.
 */
class MenuManager(val application: Application, private val adConfigProvider: Provider<AdConfig>) {
    val items: MutableList<SheetItem> = ArrayList()

    val adConfig: AdConfig get() = adConfigProvider.get()
}
