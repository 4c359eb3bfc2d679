package com.code.app.view.more

import android.app.Application
import apps.ExcludeChecker
import com.code.app.view.more.apps.MoreAppListViewModel
import com.code.domain.app.model.App
import com.code.domain.app.model.AppConfig
import config.AppConfigHolder
import org.junit.Assert.assertEquals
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
    fun appListShowsTheConfiguredApps() {
        val saved = AppConfigHolder.config
        try {
            AppConfigHolder.config = AppConfig().apply { apps = listOf(App(name = "A"), App(name = "B")) }
            val viewModel = MoreAppListViewModel()
            viewModel.reload()
            assertEquals(listOf("A", "B"), viewModel.reset.value!!.map { it.name })
        } finally {
            AppConfigHolder.config = saved
        }
    }

    @Test
    fun anAppIsLeftOutOnlyWhereItsExcludesNameThisApp() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(ExcludeChecker.matches(context, listOf("other.app", " ${context.packageName} ")))
        assertFalse(ExcludeChecker.matches(context, listOf("other.app")))
    }
}
