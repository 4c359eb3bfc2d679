/*
 * Inflates two list-row layouts under Robolectric, binds a model through generated data-binding
 * classes, and checks the text and visibility that result. moreRow builds a StatusItemBinding over
 * list_item_more from the views found by their binding tags, sets the model and flushes the
 * bindings, so each test reads views that already show the item. The file-row test flushes once
 * before any FileInfo is set, so it also covers a binding pass over an empty variable.
 */
package app.binding

import adapters.BindingComponent
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import app.actions.SheetItem
import com.code.app.BR
import com.code.app.R
import com.code.app.downloader.model.FileInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RowBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun moreRow(item: SheetItem): StatusItemBinding {
        val root = LayoutInflater.from(context).inflate(R.layout.list_item_more, null)
        // The tag lookups are passed in the order 1, 3, 4, 2; swapping them would change which
        // view each binding field refers to.
        val binding = StatusItemBinding(BindingComponent, root, root.findViewWithTag("binding_1"),
            root.findViewWithTag("binding_3"), root.findViewWithTag("binding_4"), root.findViewWithTag("binding_2"))
        binding.setVariable(BR.model, item)
        // Without this flush the assertions would read the layout's initial state, since
        // setVariable only schedules the update.
        binding.executePendingBindings()
        return binding
    }

    @Test
    fun moreRowShowsItsLabelAndHidesAMissingSubtitle() {
        val binding = moreRow(SheetItem(null, null, R.string.more_rate, R.drawable.ic_baseline_star_22px))
        assertEquals("Rate the app", binding.secondText.text.toString())
        assertEquals(View.GONE, binding.fourthText.visibility)
    }

    @Test
    fun moreRowWithoutALabelResourceStillBindsItsTexts() {
        val binding = moreRow(SheetItem("About 25.8.1", "An update is available", 0, R.drawable.ic_baseline_info_22px))
        assertEquals("About 25.8.1", binding.thirdText.text.toString())
        assertEquals(View.VISIBLE, binding.fourthText.visibility)
    }

    @Test
    fun fileRowBindsBeforeAndAfterItsFileIsSet() {
        val root = LayoutInflater.from(context).inflate(R.layout.list_item_file_info, null)
        val binding = FileInfoBinding(BindingComponent, root)
        binding.executePendingBindings()
        binding.setVariable(BR.fileInfo, FileInfo("http://h/a.mp4", fileName = "a.mp4", fileSize = 2048, fetched = true))
        binding.executePendingBindings()
        assertEquals("a.mp4", binding.urlInput.text.toString())
        assertEquals("MP4", binding.durationView.text.toString())
    }
}
