/*
 * Robolectric test that shareApp starts a chooser wrapping a share intent. The shared intent's
 * subject must be the app's name, and its text must hold both the name and the configured update
 * link.
 */
package app.actions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.code.app.R
import com.code.domain.app.model.AppConfig
import config.AppConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActionHelperTest {
    @Test
    fun shareNamesThisAppAndItsUpdateLink() {
        // The config is set before sharing, so the link in the text can only come from it.
        AppConfigHolder.config = AppConfig().apply { updateUrl = "https://updates.example/app.apk" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionHelper.shareApp(activity)
        // The chooser is the next activity the shadow recorded, and the share intent is carried in
        // its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val appName = activity.getString(R.string.app_name)
        assertEquals(appName, share.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text doubles as the assertion message, so a failure prints what was actually shared.
        assertTrue(text, text.contains(appName) && text.contains("https://updates.example/app.apk"))
    }
}
