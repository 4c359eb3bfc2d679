/*
 * Unit-tests the download list view model against a fake interactor that records each query
 * instead of loading anything. Sort, order and filter fields are set on the model, a reload is
 * forced, and the main looper is advanced past 400 ms so the debounced request reaches the fake.
 * Loaded pages are pushed back through the callback the model registers in setup, and the tests
 * poll until the mapped rows appear in originalList.
 */
package com.code.app.view.download

import android.app.Application
import android.os.Looper
import com.code.app.downloader.DownloadInteractorImpl
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import query.DownloadQuery

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadListViewModelTest {
    /**
     * Subclasses the real interactor so the model can hold it; requestDownloads only appends to
     * queries, so each test reads what the model asked for from that list.
     */
    private class FakeDownloader : DownloadInteractorImpl() {
        val queries = ArrayList<DownloadQuery>()
        override fun requestDownloads(query: DownloadQuery) { queries.add(query) }
        override fun onConfigSaved(result: Any?) {}
    }

    private fun viewModel(downloader: FakeDownloader) = DownloadListViewModel().also { it.downloader = downloader }

    /**
     * Forces a reload and returns the query it produced; the caller must have set the sort and
     * filter fields first.
     */
    private fun reloadQuery(vm: DownloadListViewModel, downloader: FakeDownloader): DownloadQuery {
        vm.filterDownloads()
        // Advancing 400 ms of main-looper time lets the debounced request fire; reading queries
        // before this would find no new entry, and last() would throw on an empty list.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        return downloader.queries.last()
    }

    /** The pages are mapped on a background dispatcher, then land on the main looper. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 10 seconds, sleeping 10 ms and draining the main looper each turn; on
        // timeout it returns quietly and the assertion after it reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun sortAndFilterChoicesBecomeTheQuery() {
        val downloader = FakeDownloader()
        val vm = viewModel(downloader)
        vm.sortBy = DownloadSortField.MODIFIED
        vm.orderBy = SortDirection.ASC
        // With the modified-time field and ascending order, the query carries CREATED_ASC.
        assertEquals(SortOrder.CREATED_ASC, reloadQuery(vm, downloader).sortOrder)
        vm.sortBy = DownloadSortField.SIZE
        vm.orderBy = SortDirection.DESC
        vm.filterByStatus = DownloadStatus.PAUSED
        vm.filterByFileType = 2
        val query = reloadQuery(vm, downloader)
        // The whole query is compared, so the size-descending order, the paused status and the
        // file type 2 must all land in it.
        assertEquals(DownloadQuery(0, SortOrder.SIZE_DESC, DownloadStatus.PAUSED, 2), query)
    }

    @Test
    fun repeatedReloadsWithinTheDebounceSendOneRequest() {
        val downloader = FakeDownloader()
        val vm = viewModel(downloader)
        // Three calls within the same looper time collapse: only one query is recorded after the
        // 400 ms pass.
        vm.reload(); vm.reload(); vm.reload()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        assertEquals(1, downloader.queries.size)
    }

    @Test
    fun loadedPagesFillTheListAndEndAtTheTotal() {
        val downloader = FakeDownloader()
        val vm = viewModel(downloader)
        // setup registers the model's load callback on the fake, which is why
        // downloadsLoadedCallback can be invoked with !! below.
        vm.setup({ _, _ -> }, {}, { _, _ -> })
        val page = (1..20).map { i -> DownloadUpdate().apply { id = i; title = "file $i" } }
        val summary = DownloadSummary(25, 0, 25, 0, 0, 0L, 0L)
        // First page: 20 updates, with a total of 25 given both in the call and in the summary.
        downloader.downloadsLoadedCallback!!.invoke(page, 0, 25, summary)
        waitFor { vm.originalList.size == 20 }
        assertEquals(20, vm.originalList.size)
        assertEquals("file 1", vm.originalList[0].download.title)
        vm.fetch()
        // fetch asks for the next page, so the recorded query carries page 1.
        assertEquals(1, downloader.queries.last().page)
        // The second page reuses the first five updates; 20 plus 5 reaches the total of 25, which
        // is what turns loadMoreEnd true.
        downloader.downloadsLoadedCallback!!.invoke(page.take(5), 1, 25, summary)
        waitFor { vm.originalList.size == 25 }
        assertEquals(25, vm.originalList.size)
        assertTrue(vm.loadMoreEnd.value == true)
    }
}
