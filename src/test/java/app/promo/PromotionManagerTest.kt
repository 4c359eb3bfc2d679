// Parked until PromotionManager and MainActivity come into the build: move to src/test/java/app/promo/.
package app.promo

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.ads.AdConfig
import com.code.app.R
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.Promotion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Shows two promotions in turn on a MainActivity and checks the dialog, its banner pager and the
 * stored preference keys, and that cancelling the first leaves the manager free to show the next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromotionManagerTest {
    /**
     * Each promotion has two banner URLs that point at no real file and an empty neutral button
     * text.
     */
    private fun promotion(id: String) = Promotion().also {
        it.id = id
        it.title = "Sale"
        it.message = "Half price today"
        it.btnNeu = ""
        it.banners = listOf("file:///none/a.png", "file:///none/b.png")
    }

    @Test
    fun promotionShowsAndAnotherShowsAfterItIsCancelled() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        activity.setTheme(R.style.AppTheme)
        // Both lazy ad dependencies yield null, so the manager is built without ad objects.
        val manager = PromotionManager(AdConfig(dagger.Lazy { null }, dagger.Lazy { null }))
        // Preferences are set before showDialog, since the assertions read the shown promotion id
        // and the dismiss count from them.
        manager.preferences = PreferenceManager.getDefaultSharedPreferences(activity)

        manager.showDialog(activity, promotion("p1"), null, null)
        // Idling the main looper runs posted dialog work before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(first.isShowing)
        val pager = first.findViewById<com.code.app.easybanner.view.BannerViewPager>(R.id.bannerPager)!!
        // The pager has one page per banner URL, so two here.
        assertEquals(2, pager.adapter!!.count)
        assertEquals("p1", manager.preferences.getString("LAST_PROMOTION_PREF_KEY", null))
        // Every button text is empty: the dialog still gets its close button.
        assertEquals(activity.getString(R.string.action_close), first.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())

        first.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.showing)
        // Cancelling is expected to clear showing and store a dismiss count of 1.
        assertEquals(1, manager.preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0))

        manager.showDialog(activity, promotion("p2"), null, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A new dialog instance shows that the second promotion was not blocked by the first.
        assertNotSame(first, ShadowDialog.getLatestDialog())
        assertEquals("p2", manager.preferences.getString("LAST_PROMOTION_PREF_KEY", null))
    }
}
