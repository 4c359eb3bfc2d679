package popup

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.promo.BannerItemCallback
import banner.BannerHelper
import bannermodel.BannerItem
import bannerui.BannerAdapter
import com.code.app.easybanner.view.BannerViewPager
import header.HeaderType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PopupDialogTest {
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        return controller.setup().get()
    }

    private fun texts(view: View): List<CharSequence> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text)

    @Test
    fun promotionDialogShowsItsTextsAndTheButtonRunsItsHandler() {
        val builder = PopupBuilder(activity())
        builder.title = "Sale"
        builder.message = "Half price today"
        builder.headerType = HeaderType.HEADER_WITH_TITLE
        builder.positiveText = "Open"
        var clicked: Any? = null
        builder.onPositive = { clicked = it }
        val dialog = PopupDialog(builder).show()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog.isShowing)
        val shown = texts(dialog.window!!.decorView).map { it.toString() }
        assertTrue(shown.containsAll(listOf("Sale", "Half price today")))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(clicked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backClosesTheDialogThroughOnCancel() {
        val builder = PopupBuilder(activity())
        builder.negativeText = "Close"
        var cancelled = false
        builder.onCancel = { cancelled = true }
        val dialog = PopupDialog(builder).show()
        dialog.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
    }

    @Test
    fun bannerWrapsPastTheLastPageOnlyWhenLooping() {
        val activity = activity()
        val pager = BannerViewPager(activity)
        val helper = BannerHelper(pager, BannerAdapter(activity, BannerItemCallback(0)))
        helper.initPager()
        helper.setData(listOf("a", "b").map { url -> BannerItem().also { it.url = url } })
        pager.currentItem = 1
        assertEquals(-1, pager.nextPage())
        helper.looping = true
        assertEquals(0, pager.nextPage())
    }
}
