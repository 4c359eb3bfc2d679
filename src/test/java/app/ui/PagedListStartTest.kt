package app.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The app/ui paging as the main screen's list runs it: a pull on its refresh layout reloads the
 * list through PagingLoadListener, the spinner stops and, with no rows, the empty view shows.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PagedListStartTest {
    @Test
    fun aPullRefreshesTheListAndTheEmptyViewShows() {
        val activity = Start.run(null).activity as FragmentActivity
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        val empty = screen.findViewById<View>(R.id.emptyLayout)
        // What the pull gesture ends in: the spinner shows and the layout's listener is told.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        val listener = field.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        assertTrue(listener is PagingLoadListener)
        refresh.isRefreshing = true
        listener.onRefresh()
        val end = System.currentTimeMillis() + 10_000
        while (refresh.isRefreshing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertFalse(refresh.isRefreshing)
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
