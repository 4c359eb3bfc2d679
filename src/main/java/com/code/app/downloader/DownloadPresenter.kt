package com.code.app.downloader

import android.app.Application
import android.content.Intent
import app.download.RenameRequest
import app.query.SummaryQuery
import callback.UpdateCallback
import com.code.app.downloader.manager.ConfigSaveTask
import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.FileInfo
import com.code.app.downloader.workder.IdleStateCallback
import command.ClearFinishedDownloads
import command.DeleteAllDownloads
import command.DeleteDownload
import command.DeleteDownloads
import command.PauseDownload
import command.PauseDownloads
import command.RemoveDownload
import command.RemoveDownloads
import command.ResumeDownload
import command.ResumeDownloads
import command.RetryDownload
import command.RetryDownloads
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import query.DownloadQuery

/**
 * The app's one entry to downloads. It builds and starts DownloadManager2 (its [engine]) with the
 * application context, an OkHttp client and the saved config; turns the screens' commands,
 * rename, probe and list requests into its calls; and hands the engine's status changes, on the
 * main thread ([scope]), to its listeners.
 */
class DownloadPresenter(val application: Application) : DownloadInteractorImpl(), IdleStateCallback {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val engine = DownloadManager2()
    var okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .followRedirects(true)
        .build()

    /** Told the summary asked for by start(SummaryQuery). */
    var callback: ((Any?) -> Unit)? = null
    /** Told the result of probe(): (the file found or null, the URL, the error or null). */
    var fileInfoListener: ((FileInfo?, String, Throwable?) -> Unit)? = null
    /** Told a page of the list query: (its downloads, its page number, the summary). */
    var fileListListener: ((List<*>, Int, DownloadSummary) -> Unit)? = null
    /** Told every status change of every download. */
    val updateListeners = CopyOnWriteArrayList<(DownloadUpdate, DownloadStatus) -> Unit>()

    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        started = true
        engine.context = application
        engine.okHttpClient = okHttpClient
        engine.listeners.add(DownloadPresenterHolder(this))
        engine.reloadConfig()
    }

    /** Asks for the summary of all downloads; [callback] gets it. */
    fun start(query: SummaryQuery) {
        start()
        engine.queryDownloadsWith(false, 0, Int.MAX_VALUE) { _, summary ->
            scope.launch { callback?.invoke(summary) }
        }
    }

    fun enqueue(data: DownloadData) {
        start()
        engine.enqueue(data)
    }

    fun enqueue(list: List<DownloadData>) = list.forEach { enqueue(it) }

    /** One of the command.* objects of the list screen. */
    fun dispatch(command: Any) {
        start()
        when (command) {
            is PauseDownload -> engine.pause(command.id)
            is PauseDownloads -> engine.pauseDownloads(ArrayList(command.ids))
            is ResumeDownload -> engine.resume(command.id)
            is ResumeDownloads -> command.ids.forEach { engine.resume(it) }
            is RetryDownload -> engine.retryDownload(command.id)
            is RetryDownloads -> command.ids.forEach { engine.retryDownload(it) }
            is RemoveDownload -> engine.removeDownload(command.id)
            is RemoveDownloads -> command.ids.forEach { engine.removeDownload(it) }
            is DeleteDownload -> engine.deleteDownload(command.id)
            is DeleteDownloads -> engine.deleteDownloads(ArrayList(command.ids))
            // Finished downloads leave the list; their files stay.
            is ClearFinishedDownloads -> engine.updates.filter { it.status == DownloadStatus.COMPLETED }
                .forEach { engine.removeDownload(it.id) }
            is DeleteAllDownloads -> engine.deleteDownloads(ArrayList(engine.updates.map { it.id }))
            else -> throw IllegalArgumentException("Unknown download command $command")
        }
    }

    /** Renames a download's file; [fileRenamedCallback] gets the update and the new name. */
    fun renameDownload(request: RenameRequest) {
        start()
        engine.downloadFile(request.id, request.path, UpdateCallback({ update, renamed ->
            if (renamed != null && update is DownloadUpdate) {
                val name = renamed as? String ?: update.fileName ?: ""
                scope.launch { fileRenamedCallback?.invoke(update, name) }
            }
            Unit
        }, 0))
    }

    /** Probes [url] (headers, size, name, or the variants of a playlist) into a FileInfo. */
    fun probe(url: String, fileUid: String = url) {
        start()
        engine.downloadByUrl(fileUid, url, DownloadCallbackFunction(0, this, url))
    }

    override fun requestDownloads(query: DownloadQuery) {
        start()
        val offset = query.page * PAGE_SIZE
        // The page comes back through DownloadListCallback (its batch key is the page number).
        fileListListener = { page, pageNumber, summary ->
            val unfiltered = query.status == DownloadStatus.UNKNOWN && query.fileType < 0
            // A full page may have more behind it.
            val matching = if (unfiltered) summary.total
            else pageNumber * PAGE_SIZE + page.size + (if (page.size == PAGE_SIZE) 1 else 0)
            @Suppress("UNCHECKED_CAST")
            downloadsLoadedCallback?.invoke(page as List<DownloadUpdate>, pageNumber, matching, summary)
            downloadSummaryCallback?.invoke(summary)
        }
        val pageCallback = DownloadListCallback(this, query.page)
        engine.queryDownloadsWith(true, offset, PAGE_SIZE, query.sortOrder, query.status, query.fileType) { page, summary -> pageCallback(page, summary) }
    }

    /** Saves the download settings to download_config.json; the engine then reloads them. */
    fun saveConfig(config: DownloadConfig) {
        ConfigSaveTask(application, this, null).execute(config)
    }

    override fun onConfigSaved(result: Any?) {
        engine.reloadConfig()
    }

    /** From DispatchUpdateCoroutine, on the main thread. */
    fun onUpdate(update: DownloadUpdate, status: DownloadStatus) {
        for (listener in updateListeners) listener(update, status)
        downloadUpdateCallback?.invoke(update, status.ordinal)
        // DownloadCallbackFunction 1 reads the engine's downloads and tells invoke(idle) whether all have finished.
        DownloadCallbackFunction(1, this, engine)(engine.updates.toList(), engine.getSummary(null))
    }

    /** The download service keeps the app's downloads process alive until all downloads have finished. */
    override fun invoke(idle: Boolean) {
        val intent = Intent(application, DownloadService::class.java)
        try {
            if (idle) application.stopService(intent) else application.startService(intent)
        } catch (e: IllegalStateException) {
            // Background start not allowed now; the downloads go on without it.
            timber.log.Timber.w(e)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
