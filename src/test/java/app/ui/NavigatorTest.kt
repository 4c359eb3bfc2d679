package app.ui

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigatorTest {
    @Test
    fun screenOpensOverTheContentAndBackReturns() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        val page = Fragment()
        var shown: Any? = null
        var addedWhenShown = false
        // The merged classes' call: mask bit 2 drops the tag, the callback gets the fragment.
        Navigator.showFragment(Navigator(activity.applicationContext), manager, page, "dropped", 0, { f: Any? -> shown = f; addedWhenShown = (f as Fragment).isAdded }, 4)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(page, shown)
        // The callback (the web sign-in setup) reads the fragment's view and context: it must be added by then.
        assertTrue(addedWhenShown)
        assertSame(page, manager.findFragmentById(android.R.id.content))
        assertNull(manager.findFragmentByTag("dropped"))
        assertEquals(1, manager.backStackEntryCount)

        manager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.findFragmentById(android.R.id.content))
    }
}
