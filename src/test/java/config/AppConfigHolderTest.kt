/*
 * Robolectric tests, run on a plain Application, for how AppConfigHolder answers load from its
 * SharedPreferences cache and fills the shared appConfig, and for how ThemeHelper turns the dark
 * theme switch into a night mode. The load tests seed or spoil the cache, reset the static config,
 * call load and catch its (config, error) callback on the main looper.
 */
package config

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.code.domain.app.model.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import theme.ThemeHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigHolderTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper once so that a callback posted there runs; answer!! throws if no
     * callback has come by then.
     */
    private fun loadAnswer(holder: AppConfigHolder, force: Boolean): Pair<AppConfig?, Throwable?> {
        var answer: Pair<AppConfig?, Throwable?>? = null
        holder.load(force) { config, error -> answer = config to error }
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun loadAnswersTheCachedConfigAndKeepsItWhenTheSourceFails() {
        AppConfigHolder.config = AppConfig()
        val cached = AppConfig().apply { versionCode = 25080200; forceUpdateVersion = 25080200; forceUpdate = true }
        AppConfigHolder(app, null).save(cached)

        val failing = AppConfigHolder(app, AppConfigHolder.Source { throw IllegalStateException("offline") })
        // Reset after saving, so the appConfig check below passes only if load puts the cached
        // values back.
        AppConfigHolder.config = AppConfig()
        var answer: Pair<AppConfig?, Throwable?>? = null
        failing.load(true) { config, error -> answer = config to error }
        // Idles and sleeps in 10 ms steps for up to 5000 ms, so a callback that comes later than
        // one idle pass is still caught.
        val deadline = System.currentTimeMillis() + 5000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(25080200, answer!!.first!!.forceUpdateVersion)
        assertTrue(answer!!.second is IllegalStateException)
        assertEquals(25080200, AppConfigHolder.appConfig.versionCode)
    }

    @Test
    fun unreadableCacheCountsAsNoConfig() {
        app.getSharedPreferences(AppConfigHolder.PREFS, Context.MODE_PRIVATE).edit().putString(AppConfigHolder.KEY, "{not json").commit()
        AppConfigHolder.config = AppConfig()
        val (config, error) = loadAnswer(AppConfigHolder(app, null), false)
        // The unreadable text gives versionCode -1 and a null error, so it is not reported as a
        // failure.
        assertEquals(-1, config!!.versionCode)
        assertNull(error)
    }

    @Test
    fun nightModeFollowsTheDarkThemeSwitch() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // With the key unset the helper follows the system; true and false then give
        // MODE_NIGHT_YES and MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, ThemeHelper.getThemeId(app))
        prefs.edit().putBoolean(ThemeHelper.PREF_KEY, true).commit()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeHelper.getThemeId(app))
        prefs.edit().putBoolean(ThemeHelper.PREF_KEY, false).commit()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, ThemeHelper.getThemeId(app))
    }
}
