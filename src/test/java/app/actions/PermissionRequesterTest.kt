/*
 * Robolectric test that asking PermissionRequester for write-storage access answers true straight
 * away on the test's SDK.
 */
package app.actions

import android.Manifest
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionRequesterTest {
    @Test
    fun storageNeedsNoRequestOnCurrentAndroid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = ArrayList<Boolean>()
        // activity is set before request is called. The answers are collected so the test can
        // check that the callback ran exactly once, with true, before the assertion.
        PermissionRequester().apply { this.activity = activity }
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .then { answers.add(it) }
        assertEquals(listOf(true), answers)
    }
}
