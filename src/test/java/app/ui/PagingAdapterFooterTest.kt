/*
 * Builds a PagingAdapter over two string rows with a STARTED owner and creates and binds its extra
 * last row by hand, with no RecyclerView layout pass. For each value of loadMoreView.c it checks
 * which one of the row's three status views is visible, and it checks that a click on the row
 * changes the value.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.code.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagingAdapterFooterTest {
    private class Owner : LifecycleOwner {
        /**
         * STARTED so that LiveData observers the adapter registers with this owner are active from
         * the start.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Lists which of the spinner, retry and done views are VISIBLE, in that order. Each check
     * below expects exactly one of them.
     */
    private fun shown(holder: RecyclerView.ViewHolder) = listOf(R.id.loading_indicator, R.id.loading_retry, R.id.loading_completed)
        .filter { holder.itemView.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun footerShowsTheSpinnerWhileLoadingAndRetryOnFailureAndATapRetries() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = object : PagingViewModel<String>() {
            override fun fetch() {}
            override fun reload() {}
        }
        val recyclerView = RecyclerView(activity)
        val adapter = object : PagingAdapter<String>(recyclerView, R.layout.sheet_text, viewModel, Owner(), null, null, null) {}
        adapter.items.addAll(listOf("a", "b"))
        // Two rows plus one footer give 3, so position 2 is the footer, and its view type is used
        // to create the holder.
        assertEquals(3, adapter.itemCount)
        val footer = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(2))

        adapter.loadMoreView.c = 2
        adapter.bindViewHolder(footer, 2)
        assertEquals(listOf(R.id.loading_indicator), shown(footer))

        adapter.loadMoreView.c = 3
        adapter.bindViewHolder(footer, 2)
        assertEquals(listOf(R.id.loading_retry), shown(footer))

        adapter.loadMoreView.c = 4
        adapter.bindViewHolder(footer, 2)
        assertEquals(listOf(R.id.loading_completed), shown(footer))

        // Only a failed load goes back to idle on a tap.
        adapter.loadMoreView.c = 3
        footer.itemView.performClick()
        assertEquals(1, adapter.loadMoreView.c)
    }
}
