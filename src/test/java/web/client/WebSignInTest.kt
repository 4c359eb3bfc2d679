/*
 * Checks that a loaded sign-in page saves nothing and keeps WebSignInFragment on screen when the
 * required cookie is missing. A host activity gives the fragment a container and an empty
 * injector. signInScreen adds the fragment, then fills in its preferences and login requirements
 * before the test calls SwitchingWebViewClient directly.
 */
package web.client

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.code.app.view.download.WebSignInFragment
import com.code.domain.app.model.RequireLoginInfo
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

// Parked: moves to src/test/java/web/client/ when WebSignInFragment and SwitchingWebViewClient come in.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebSignInTest {

    /** Hosts the sign-in screen; its injector injects nothing. */
    class HostActivity : FragmentActivity(), HasAndroidInjector {
        /**
         * Returns an injector whose body does nothing, so any injection asked of this host leaves
         * the fragment's fields untouched.
         */
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { }
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The FrameLayout gets id 1, the container that both transactions in signInScreen use.
            setContentView(FrameLayout(this).apply { id = 1 })
        }
    }

    private fun signInScreen(): Pair<HostActivity, WebSignInFragment> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(1, Fragment()).commitNow()
        val fragment = WebSignInFragment()
        activity.supportFragmentManager.beginTransaction().replace(1, fragment).addToBackStack("WebSignInFragment").commit()
        // commit is asynchronous, so the looper is idled to run the replace before the fragment's
        // fields are set.
        shadowOf(Looper.getMainLooper()).idle()
        fragment.preferences = activity.getSharedPreferences("signin", Context.MODE_PRIVATE)
        fragment.requireLoginInfo = RequireLoginInfo().apply {
            rqLgnCDs = arrayListOf("https://example.com/")
            rqLgnCSgdIPat = "sessionid="
        }
        return activity to fragment
    }

    @Test
    fun withoutTheCookieNothingIsSavedAndTheScreenStays() {
        val (activity, fragment) = signInScreen()
        // Only lang=en is set for the domain, so no cookie holds the text sessionid=.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().setCookie("https://example.com/", "lang=en")
        SwitchingWebViewClient(fragment, 2).onPageCommitVisible(fragment.binding.webView as WebView, "https://example.com/login")
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing is stored under the host name, the fragment stays added, and the back stack
        // still has only the one entry from signInScreen.
        assertNull(fragment.preferences.getString("example.com", null))
        assertTrue(fragment.isAdded)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
