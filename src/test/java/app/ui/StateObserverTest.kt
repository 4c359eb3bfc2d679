/*
 * Wires a PagingAdapter to a view model and a RefreshLayout, sets the view model's LiveData
 * values, and reads the layout's and adapter's state right after. loading is expected to turn the
 * layout's refresh spinner on and off. A true loadMoreCompleted is expected to set loadMoreView.c
 * back to 1 and clear loadingMore.
 */
package app.ui

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.code.app.R
import com.code.app.view.custom.RefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Parked: goes to src/test/java/app/ui/ when PagingAdapter and StateObserver come into the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateObserverTest {
    private class Owner : LifecycleOwner {
        /**
         * LiveData delivers values only to owners at least STARTED. A value set on the test's main
         * thread then reaches the observers at once, so no looper idling is needed between a set
         * and its assertion.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun loadingDrivesTheSpinnerAndAFinishedLoadMoreReturnsTheFooterToIdle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = object : PagingViewModel<String>() {
            override fun fetch() {}
            override fun reload() {}
        }
        val refresh = RefreshLayout(activity, null)
        val adapter = object : PagingAdapter<String>(RecyclerView(activity), R.layout.sheet_text, viewModel, Owner(), refresh, null, null) {}

        viewModel.loading.value = true
        assertTrue(refresh.isRefreshing)
        viewModel.loading.value = false
        assertFalse(refresh.isRefreshing)

        adapter.items.addAll(listOf("a", "b"))
        adapter.loadingMore = true
        adapter.loadMoreView.c = 2
        viewModel.loadMoreCompleted.value = true
        assertEquals(1, adapter.loadMoreView.c)
        assertFalse(adapter.loadingMore)
    }
}
