/*
 * Checks what z_2 returns for sample URLs and configs, and how CookieUtils finds sign-in cookies,
 * copies them into default preferences and clears them. The cookie test works against
 * Robolectric's CookieManager and the shared AppConfigHolder config. Its steps run in a fixed
 * order: a cookie is set, checked and saved, and only then, once the holder's config lists the
 * domain, cleared.
 */
package app.session

import android.app.Application
import android.webkit.CookieManager
import androidx.preference.PreferenceManager
import com.code.domain.app.model.AppConfig
import com.code.domain.app.model.ContentSelector
import com.google.android.gms.internal.play_billing.z_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlMatcherTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun urlsGoToTheirSiteAndOthersToTheGenericEntry() {
        // A host is expected to give its site name with or without a scheme, and from a subdomain
        // such as mobile.x.com. A host that only ends in the same letters (notx.com), or a non-web
        // scheme, gives null.
        assertEquals("pinterest", z_2.site("https://pin.it/abc"))
        assertEquals("pinterest", z_2.site("pinterest.co.uk/pin/1"))
        assertEquals("twitter", z_2.site("https://mobile.x.com/a/status/1"))
        assertNull(z_2.site("https://notx.com/a"))
        assertNull(z_2.site("ftp://instagram.com/p/a"))

        val map = linkedMapOf("twitter" to "T", "web" to "G")
        // The map has no instagram key, so an instagram URL is expected to get the "web" entry,
        // "G". A mailto link gets nothing.
        assertEquals("T", z_2.l(app, "https://twitter.com/a/status/1", map))
        assertEquals("G", z_2.l(app, "https://instagram.com/p/a", map))
        assertNull(z_2.l(app, "mailto:a@b.c", map))
    }

    @Test
    fun selectorOnlyForAnEnabledSite() {
        val config = AppConfig().apply { ins = ContentSelector(); tiks = ContentSelector() }
        assertSame(config.ins, z_2.p(app, config, "https://www.instagram.com/reel/x"))
        // TikTok is not in R.string.service_list.
        assertNull(z_2.p(app, config, "https://www.tiktok.com/@a/video/1"))
        assertNull(z_2.p(app, config, "https://example.org/"))
        // The second argument is a comma-separated list of names, and the URL passes only when its
        // site is among them.
        assertTrue(z_2.C("https://instagram.com/p/a", "twitter,instagram"))
        assertFalse(z_2.C("https://instagram.com/p/a", "twitter"))
    }

    @Test
    fun signInCookiesAreCheckedSavedAndCleared() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val cookies = CookieManager.getInstance()
        cookies.setCookie("https://www.instagram.com", "sessionid=abc")
        val domains = arrayListOf("https://www.instagram.com")
        // Patterns are regular expressions matched against the domain's cookie text. An unparsable
        // one, "(", is expected to give false rather than throw.
        assertTrue(CookieUtils.hasSignInCookie("sessionid=\\w+", domains))
        assertFalse(CookieUtils.hasSignInCookie("ds_user_id", domains))
        assertFalse(CookieUtils.hasSignInCookie("(", domains))

        CookieUtils.saveSignInCookies(prefs, domains, "sessionid")
        assertEquals("sessionid=abc", prefs.getString("www.instagram.com", null))

        // The holder's config lists the same domain before the clear, which must then drop both
        // the stored preference and the cookie.
        config.AppConfigHolder.config = AppConfig().apply {
            ins = ContentSelector().apply { rlgnInfo = com.code.domain.app.model.RequireLoginInfo().apply { rqLgnCDs = domains } }
        }
        CookieUtils.clearSignInCookies(prefs)
        assertNull(prefs.getString("www.instagram.com", null))
        assertNull(cookies.getCookie("https://www.instagram.com"))
    }
}
