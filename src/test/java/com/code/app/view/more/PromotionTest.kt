/*
 * Checks the promotion dialog shown at the start. A config with a promotion is cached before
 * Start.run, so the latest AlertDialog is that promotion. The test cancels it, puts a second
 * promotion into the live config and calls showPromotion again. The new dialog must be a different
 * one that is showing, and its positive button must start a view intent on that promotion's link.
 */
package com.code.app.view.more

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.AppConfig
import com.code.domain.app.model.Promotion
import config.AppConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A promotion in the cached config shows at the start; after a cancel the next one still shows. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromotionTest {
    /**
     * Each id gives its own title and link, so the opened URL shows which promotion's button was
     * pressed.
     */
    private fun promotion(id: String) = Promotion().apply {
        this.id = id
        title = "Offer $id"
        message = "Half price"
        cta = "Open"
        link = "https://site.test/$id"
    }

    @Test
    fun theConfigsPromotionShowsAndItsButtonOpensTheLink() {
        val app = RuntimeEnvironment.getApplication()
        AppConfigHolder(app, null).save(AppConfig().apply { versionCode = 25080100; promotion = promotion("p1") })
        val activity = Start.run(null).activity as MainActivity
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(first.isShowing)
        Start.draw(first.window!!.decorView, "promotion")

        // Cancelled (back): a later promotion still shows.
        first.cancel()
        AppConfigHolder.config.promotion = promotion("p2")
        activity.showPromotion()
        // 100 ms lets anything showPromotion posts run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(second !== first && second.isShowing)
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The view intent is read from the application's queue of started activities.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://site.test/p2", opened.dataString)
    }
}
