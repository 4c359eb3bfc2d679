package bindings

import android.view.View
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout

/**
 * View binding of the main screen (layout activity_main): the drawer root, the banner slot, the
 * drawer's frame and the main content frame. [kind] names the layout, as the merged binding class
 * that the code was built with did (23: activity_main).
 */
class LayoutBinding(
    val root: View,
    val bannerAd: View,
    val drawerContainer: FrameLayout,
    val drawerLayout: DrawerLayout,
    val mainContainer: FrameLayout,
    val kind: Int,
)
