/*
 * Observes two of PagingViewModel's LiveData streams under one owner, then checks that
 * removeObservers(owner) leaves neither stream with any observer.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagingViewModelTest {
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun removeObserversDetachesEveryStream() {
        // fetch and reload do nothing, so no stream gets a value during the test.
        val viewModel = object : PagingViewModel<String>() {
            override fun fetch() {}
            override fun reload() {}
        }
        val owner = Owner()
        // STARTED makes both observers active, so the check covers active observers, not only
        // registered ones.
        owner.registry.currentState = Lifecycle.State.STARTED
        viewModel.loadMoreCompleted.observe(owner) {}
        viewModel.data.observe(owner) {}
        viewModel.removeObservers(owner)
        assertFalse(viewModel.loadMoreCompleted.hasObservers())
        assertFalse(viewModel.data.hasObservers())
    }
}
