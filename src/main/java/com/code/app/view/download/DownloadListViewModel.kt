/*
 * Pages the download list through the download interactor, whose results come back only through
 * the callbacks that setup installs, so setup must run before reloadDownloads or fetch. Each page
 * is mapped off the main thread. Page 0 then replaces originalList and later pages are appended to
 * it, and paging ends once the filtered total is reached. filterDownloads folds the sort fields
 * into sortOrder for a reload that is delayed by 300 ms. Wallpapers and media rescans are handled
 * here as well.
 */
package com.code.app.view.download

import android.content.Context
import app.action.ActionRunnable
import android.content.SharedPreferences
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.code.app.R
import com.code.app.downloader.DownloadInteractorImpl
import app.downloader.dao.RequestDaoLambda
import com.code.app.downloader.manager.DownloadInteractor
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import app.dialogs.DialogHolder
import dagger.Lazy
import events.ListenerRegistry
import app.helpers.Helpers
import io.reactivex.rxjava3.internal.operators.observable.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaInteractor
import query.DownloadQuery
import app.ui.PagingViewModel
import wallpaper.WallpaperSource

class DownloadListViewModel : PagingViewModel<DownloadItem>() {

    private val handler = Handler(Looper.getMainLooper())
    private val reloadDownloadsRunnable = ActionRunnable(this, 26)

    lateinit var mediaInteractor: Lazy<MediaInteractor>
    lateinit var downloader: DownloadInteractor
    lateinit var preferences: SharedPreferences
    lateinit var context: Lazy<Context>

    var originalList: MutableList<DownloadItem> = ArrayList()
    /**
     * Starts at 1 so that the first fetch sees 0 < 1 and sends a query before any total has
     * arrived.
     */
    var totalDownload: Int = 1
        private set
    var summary: DownloadSummary = DownloadSummary(0, 0, 0, 0, 0, 0L, 0L)
        private set

    private var sortOrder = SortOrder.CREATED_DESC
    var filterByStatus: DownloadStatus = DownloadStatus.UNKNOWN
    var filterByFileType = -1
    var sortBy = DownloadSortField.MODIFIED
    var orderBy = SortDirection.DESC

    private fun onLoadingChanged(isLoading: Boolean) {
        if (!isLoading) loading.postValue(false)
    }

    /**
     * The summary is stored before the screen is told, so the callback can read it back from the
     * view model.
     */
    private fun onSummaryChanged(summaryUpdate: (DownloadSummary) -> Unit, summary: DownloadSummary) {
        this.summary = summary
        summaryUpdate(summary)
    }

    /**
     * Called by the interactor with one page of results. A null summary keeps the previous one,
     * and postValue works from whatever thread delivers the page.
     */
    private fun onDownloadsLoaded(
        downloadList: List<DownloadUpdate>,
        targetPage: Int,
        totalFiltered: Int,
        summary: DownloadSummary?
    ) {
        loading.postValue(false)
        totalDownload = totalFiltered
        this.summary = summary ?: this.summary
        viewModelScope.launch {
            // Mapping runs on the Default dispatcher, and the rest resumes on viewModelScope's
            // main dispatcher, where setValue is allowed.
            val mappedItems = withContext(Dispatchers.Default) {
                downloadList.map { item -> Helpers.toDownloadItem(item) }.toMutableList()
            }
            loadMoreCompleted.setValue(true)

            // The size the list has once these items are in: page 0 replaces it, later pages add.
            val loadedCount = if (targetPage == 0) mappedItems.size else originalList.size + mappedItems.size
            // loadedCount is taken before originalList changes. With 45 matches at 20 per page,
            // page 0 gives 20, page 1 gives 40 and page 2 gives 45, which meets the total and ends
            // paging.
            if (loadedCount >= totalFiltered) {
                loadMoreEnd.setValue(true)
            }
            // Page 0 hands the whole new list to reset, while later pages send only their new
            // items through data.
            if (targetPage == 0) {
                this@DownloadListViewModel.originalList = mappedItems
                reset.setValue(this@DownloadListViewModel.originalList)
            } else {
                this@DownloadListViewModel.originalList.addAll(mappedItems)
                data.setValue(mappedItems)
            }
        }
    }

    /**
     * Always asks for page 0, so the answer replaces the list instead of extending it.
     */
    fun reloadDownloads() {
        loading.postValue(true)
        val query = DownloadQuery(0, sortOrder, filterByStatus, filterByFileType)
        (downloader as DownloadInteractorImpl).requestDownloads(query)
    }

    override fun fetch() {
        // The page index comes from integer division, so 40 loaded items at 20 per page ask for
        // page 2. Once everything is loaded, both paging signals fire and no query is sent.
        if (originalList.size < totalDownload) {
            val query = DownloadQuery(originalList.size / PAGE_SIZE, sortOrder, filterByStatus, filterByFileType)
            (downloader as DownloadInteractorImpl).requestDownloads(query)
        } else {
            loadMoreCompleted.setValue(true)
            loadMoreEnd.setValue(true)
        }
    }

    override fun reload() {
        // Removing the pending run first makes rapid calls collapse into a single run, 300 ms
        // after the last one.
        handler.removeCallbacks(reloadDownloadsRunnable)
        handler.postDelayed(reloadDownloadsRunnable, 300L)
    }

    /**
     * Installs the interactor's result callbacks and registers its listener. onCleared later calls
     * restore on the same interactor.
     */
    fun setup(
        downloadUpdate: (DownloadUpdate, Int) -> Unit,
        summaryUpdate: (DownloadSummary) -> Unit,
        downloadRenamed: (DownloadUpdate, String) -> Unit
    ) {
        (downloader as DownloadInteractorImpl).downloadUpdateCallback = downloadUpdate
        (downloader as DownloadInteractorImpl).fileRenamedCallback = downloadRenamed

        (downloader as DownloadInteractorImpl).downloadSummaryCallback = RequestDaoLambda(13, this, summaryUpdate)
        (downloader as DownloadInteractorImpl).downloadsLoadedCallback = ::onDownloadsLoaded

        ListenerRegistry.register((downloader as DownloadInteractorImpl).listener)
    }

    /**
     * For example, NAME with DESC gives TITLE_DESC, and the next query sent uses the new order.
     */
    fun filterDownloads() {
        // MODIFIED sorts by creation time; any other combination falls back to CREATED_DESC.
        sortOrder = when {
            sortBy == DownloadSortField.NAME && orderBy == SortDirection.ASC -> SortOrder.TITLE_ASC
            sortBy == DownloadSortField.NAME && orderBy == SortDirection.DESC -> SortOrder.TITLE_DESC
            sortBy == DownloadSortField.SIZE && orderBy == SortDirection.ASC -> SortOrder.SIZE_ASC
            sortBy == DownloadSortField.SIZE && orderBy == SortDirection.DESC -> SortOrder.SIZE_DESC
            sortBy == DownloadSortField.MODIFIED && orderBy == SortDirection.ASC -> SortOrder.CREATED_ASC
            else -> SortOrder.CREATED_DESC
        }
        reload()
    }

    override fun onCleared() {
        super.onCleared()
        (downloader as DownloadInteractorImpl).restore()
        mediaInteractor.get().cleanup()
    }

    /**
     * The dialog holder is cleared even if cancel throws. Success is decided by error alone: the
     * wallpaper-set string is shown, or else the error's message.
     */
    private fun onWallpaperSet(result: Boolean?, error: Throwable?) {
        try {
            DialogHolder.activeDialog?.cancel()
        } catch (e: Throwable) {
            h_2.l()
        }
        DialogHolder.activeDialog = null
        if (error == null) {
            message.setValue(context.get().getString(R.string.wallpaper_set))
        } else {
            message.setValue(error.message)
            h_2.l()
        }
    }

    fun setWallpaper(file: Uri) {
        mediaInteractor.get().setWallpaper(WallpaperSource(file)) { r, t -> onWallpaperSet(r, t) }
    }

    fun resyncToGallery(filePath: String, callback: () -> Unit) {
        // A null MIME type lets the scanner infer the type from the file name. The callback is
        // relaunched in viewModelScope so it runs on the main dispatcher, whatever thread the scan
        // finishes on.
        MediaScannerConnection.scanFile(context.get(), arrayOf(filePath), null) { path, uri ->
            h_2.k()
            viewModelScope.launch {
                callback()
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20

        /** The summary callback the setup hands the interactor: keeps the summary, then tells the screen. */
        @JvmStatic
        fun applySummary(viewModel: DownloadListViewModel, summaryUpdate: (DownloadSummary) -> Unit, summary: DownloadSummary) =
            viewModel.onSummaryChanged(summaryUpdate, summary)
    }
}
