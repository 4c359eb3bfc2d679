/*
 * Checks that the banner pager steps past the last banner back to the first only when
 * BannerHelper's looping is on.
 */
package popup

import androidx.appcompat.app.AppCompatActivity
import app.promo.BannerItemCallback
import banner.BannerHelper
import bannermodel.BannerItem
import bannerui.BannerAdapter
import com.code.app.easybanner.view.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PopupDialogTest {
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), which runs onCreate, because AppCompatActivity rejects
        // a theme that is not AppCompat.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        return controller.setup().get()
    }

    @Test
    fun bannerWrapsPastTheLastPageOnlyWhenLooping() {
        val activity = activity()
        val pager = BannerViewPager(activity)
        val helper = BannerHelper(pager, BannerAdapter(activity, BannerItemCallback(0)))
        helper.initPager()
        helper.setData(listOf("a", "b").map { url -> BannerItem().also { it.url = url } })
        // With two items, page 1 is the last one: nextPage gives -1 while looping is off and wraps
        // to 0 once it is on.
        pager.currentItem = 1
        assertEquals(-1, pager.nextPage())
        helper.looping = true
        assertEquals(0, pager.nextPage())
    }
}
