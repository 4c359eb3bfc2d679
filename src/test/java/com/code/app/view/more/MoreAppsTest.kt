/*
 * Checks ExcludeChecker.matches against this app's package name: a list holding the name, even
 * padded with spaces, matches, while a list of other packages does not.
 */
package com.code.app.view.more

import android.app.Application
import apps.ExcludeChecker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreAppsTest {
    @Test
    fun anAppIsLeftOutOnlyWhereItsExcludesNameThisApp() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(ExcludeChecker.matches(context, listOf("other.app", " ${context.packageName} ")))
        assertFalse(ExcludeChecker.matches(context, listOf("other.app")))
    }
}
