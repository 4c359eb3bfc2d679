package com.code.app.downloader

import com.code.app.downloader.manager.ConfigSaveListener
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import query.DownloadQuery

/**
 * The download list's side of the presenter: the callbacks its view model sets, and the page
 * requests it makes. DownloadPresenter is the one implementation.
 */
abstract class DownloadInteractorImpl : ConfigSaveListener {
    /** A download changed: (its update, the ordinal of its new status). */
    var downloadUpdateCallback: ((DownloadUpdate, Int) -> Unit)? = null
    var fileRenamedCallback: ((DownloadUpdate, String) -> Unit)? = null
    var downloadSummaryCallback: ((DownloadSummary) -> Any?)? = null
    /** A page came: (its items, its page number, the number of items the query matches, the summary). */
    var downloadsLoadedCallback: ((List<DownloadUpdate>, Int, Int, DownloadSummary?) -> Unit)? = null

    /** What the list screen registers with events.ListenerRegistry while it shows: this interactor. */
    val listener: Any get() = this

    abstract fun requestDownloads(query: DownloadQuery)

    /** The list screen went away: its callbacks are dropped and the interactor leaves the registry. */
    fun restore() {
        downloadUpdateCallback = null
        fileRenamedCallback = null
        downloadSummaryCallback = null
        downloadsLoadedCallback = null
        events.ListenerRegistry.unregister(listener)
    }
}
