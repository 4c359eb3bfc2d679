/*
 * Coordinates downloads across two back ends: a fetch client (DownloadContext) for ordinary files
 * and the HlsDownloadManager singleton for HLS playlists, both feeding one shared deque of
 * DownloadUpdate records keyed by id. Commands such as pause, delete, resume, retry, remove and
 * rename look up the record, post an action to the fetch client under its lock and launch the
 * matching coroutine on the HLS manager's scope, then cancel the notification whose id equals the
 * download id. getFetch and getHlsManager create both back ends lazily, and context and
 * okHttpClient must be set before either runs. Status changes go through notifyListeners, which
 * stamps the status on the record and dispatches it to every registered presenter's service scope.
 */
package com.code.app.downloader.manager

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import android.webkit.URLUtil
import callback.UpdateCallback
import app.util.factory.ComponentFactory
import com.bumptech.glide.Glide
import com.code.app.downloader.DispatchUpdateCoroutine
import com.code.app.downloader.DownloadCallbackFunction
import com.code.app.downloader.FileNames
import com.code.app.downloader.MediaScanListener
import com.code.app.downloader.DownloadPresenterHolder
import com.code.app.downloader.hls.DeleteTaskCoroutine
import com.code.app.downloader.hls.DeleteTasksCoroutine
import com.code.app.downloader.hls.HlsDownloadManager
import com.code.app.downloader.hls.HlsDownloadTask
import com.code.app.downloader.hls.PauseTaskCoroutine
import com.code.app.downloader.hls.PauseTasksCoroutine
import com.code.app.downloader.hls.PlaylistLoader
import com.code.app.downloader.hls.QueryTasksCoroutine
import com.code.app.downloader.hls.RenameFileCoroutine
import com.code.app.downloader.hls.removeDownloadCoroutine
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import configio.ConfigLoader
import fetchclient.ConcurrentLimitAction
import app.download.tasks.DownloadContext
import app.download.tasks.DownloadEventRelay
import fetchclient.DownloadIdsAction
import fetchclient.FetchAction
import fetchclient.RemoveAction
import fetchclient.RenameAction
import core.DownloaderType
import fetchconfig.FetchConfiguration
import fetchconfig.FetchProvider
import fetchdefaults.FetchDefaults
import fetcherror.FetchException
import fetchhttp.OkHttpDownloader
import app.downloader.dao.Download as FetchDownload
import com.bumptech.glide.request.RequestOptions as ThumbnailRequestOptions
import androidx.core.app.NotificationManagerCompat
import pathutil.PathChecks
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class DownloadManager2 {

    /**
     * Read by getFetch, getHlsManager and the notification calls, so it must be assigned before
     * isActive or any command is used, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Handed to OkHttpDownloader only when getFetch builds a client, so replacing it takes effect
     * only after the current client is closed and rebuilt.
     */
    lateinit var okHttpClient: OkHttpClient

    /**
     * The current fetch client, replaced by getFetch when it is null or closed; hasFetch and
     * requireFetch read it without creating one.
     */
    @JvmField
    var fetch: DownloadContext? = null
    @JvmField
    var hlsManager: HlsDownloadManager? = null

    /**
     * Chosen once, on the first getFetch call, and reused for every later client rebuild.
     */
    var cacheDir: File? = null

    /**
     * Runs only startDownload's setup work and is never cancelled in this class.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Records shared by both back ends; findUpdate scans it in order, so with duplicate ids only
     * the first record is found, and removeAndNotify is the only place here that removes from it.
     */
    val updates: LinkedBlockingDeque<DownloadUpdate> = LinkedBlockingDeque()
    /**
     * A concurrent queue, so notifyListeners can iterate while presenters are added or removed on
     * other threads without ConcurrentModificationException.
     */
    val listeners: ConcurrentLinkedQueue<DownloadPresenterHolder> = ConcurrentLinkedQueue()
    val notifier = NotificationHelper()
    val notificationHelper: NotificationHelper
        get() = notifier

    /**
     * Reloaded from download_config.json in filesDir by each getFetch rebuild and by reloadConfig.
     */
    var config = DownloadConfig()

    /**
     * Registered on every new client that getFetch creates.
     */
    val fetchListener = DownloadEventRelay(this, 1)
    /**
     * Added at most once to the HLS manager's listener list by getHlsManager.
     */
    val hlsListener = DownloadStatusUpdater(this)

    /**
     * Reading this calls getFetch, so it builds a client and reloads config when none is open; it
     * is false only if the client just obtained reports itself closed.
     */
    val isActive: Boolean
        get() = !getFetch().isClosed()

    /**
     * Copies the caller's metadata into a fresh DownloadUpdate flagged isNew, reports ERROR for an
     * empty URL, and otherwise either resolves the name through a metadata request or starts the
     * download directly.
     */
    fun enqueue(downloadData: DownloadData) {
        val update = DownloadUpdate()
        update.url = downloadData.url
        update.title = downloadData.title
        update.thumbnail = downloadData.thumbnail
        update.description = downloadData.description
        update.duration = downloadData.duration
        update.quality = downloadData.quality
        update.format = downloadData.format
        update.source = downloadData.source
        update.mediaType = downloadData.mediaType
        update.headers = downloadData.headers
        update.userAgent = downloadData.userAgent
        update.referer = downloadData.referer
        update.cookies = downloadData.cookies
        update.fileSize = downloadData.fileSize
        update.width = downloadData.width
        update.height = downloadData.height
        update.album = downloadData.album
        update.extras = downloadData.extras
        update.isNew = true

        if (TextUtils.isEmpty(downloadData.url)) {
            // The failure goes out through notifyListeners, which sets status ERROR on this
            // update; enqueue itself never adds the update to updates.
            update.error = Exception("Invalid url")
            notifyListeners(this, DownloadStatus.ERROR, update)
            return
        }

        // Without a known extension the file name and type are taken from the server response
        if (File(downloadData.fileName).extension.length == 0) {
            // For example fileName "video" has extension "" and takes this branch, while
            // "clip.mp4" has "mp4" and starts at once.
            val headers = downloadData.headers
            // The request is posted to the fetch client's background handler, so enqueue returns
            // before any name or type is known.
            fetchMetadata(update.url, headers, ResolveHeadersCallback(this, update, downloadData, 0))
        } else {
            // The name comes from the caller's data; a null type is passed on as an empty string.
            val fileName = update.fileName ?: downloadData.fileName
            val mimeType = update.mimeType ?: downloadData.mimeType ?: ""
            startDownload(downloadData, fileName, update, mimeType)
        }
    }

    /** Runs DownloadSetupCoroutine (also called StartDownloadJob) on the IO dispatcher. */
    fun startDownload(downloadData: DownloadData, fileName: String, update: DownloadUpdate, mimeType: String?) {
        // Launched without waiting, so enqueue and startDownload return before setup work has
        // begun.
        scope.launch(Dispatchers.IO) {
            DownloadSetupCoroutine(this@DownloadManager2, downloadData, fileName, update, mimeType).run()
        }
    }

    /**
     * An unknown id does nothing, not even cancel the notification; a known one is deleted in both
     * back ends because the id may belong to either.
     */
    fun deleteDownload(id: Int) {
        if (!isActive) return

        val update = findUpdate(id)
        if (update != null) {
            getFetch().delete(listOf(update.id), ComponentFactory(6))

            val manager = getHlsManager()
            val downloadId = update.id
            manager.scope.launch(block = DeleteTaskCoroutine(manager, downloadId, null))

            // The notification is cancelled by the same id used for the download.
            NotificationManagerCompat.from(context).cancel(id)
        }
    }

    /**
     * Unlike deleteDownload, the ids are not looked up, so every id, known or not, goes to both
     * back ends and has its notification cancelled.
     */
    fun deleteDownloads(ids: ArrayList<Int>) {
        if (!isActive) return

        val manager = getHlsManager()
        manager.scope.launch(block = DeleteTasksCoroutine(ids, manager, null))
        getFetch().delete(ids, null)

        for (id in ids) {
            NotificationManagerCompat.from(context).cancel(id)
        }
    }

    /**
     * Same shape as deleteDownloads: ids go unchecked to the fetch client, then to the HLS
     * manager, and each notification is cancelled.
     */
    fun pauseDownloads(ids: ArrayList<Int>) {
        if (!isActive) return

        getFetch().pause(ids, null)

        val manager = getHlsManager()
        manager.scope.launch(block = PauseTasksCoroutine(ids, manager, null))
        for (id in ids) {
            NotificationManagerCompat.from(context).cancel(id)
        }
    }

    /**
     * Pauses one known download in both back ends; unknown ids are ignored.
     */
    fun pause(id: Int) {
        if (!isActive) return

        val update = findUpdate(id)
        if (update != null) {
            getFetch().pause(listOf(update.id), ComponentFactory(5))

            val manager = getHlsManager()
            val downloadId = update.id
            manager.scope.launch(block = PauseTaskCoroutine(manager, downloadId, null))

            NotificationManagerCompat.from(context).cancel(id)
        }
    }

    /**
     * A completed record is only reported as COMPLETED again; any other known record is resumed in
     * the fetch client and its HLS task state is replayed, and the method returns before the final
     * notifyListeners call.
     */
    fun resume(id: Int) {
        if (!isActive) return

        val update = findUpdate(id) ?: return
        val status = update.status
        if (status != DownloadStatus.COMPLETED) {
            val fetch = getFetch()
            val ids = listOf(update.id)
            val func = ComponentFactory(4)
            // The closed check and the post run as one step under the client's lock;
            // throwExceptionIfClosed throws if the client is closed.
            synchronized(fetch.lock) {
                fetch.throwExceptionIfClosed()
                fetch.handlerWrapper.post(DownloadIdsAction(ids, fetch, func, 2))
            }

            // Report the current state of a matching HLS task to its listeners again
            val manager = getHlsManager()
            // Only the first HLS task with this id is used.
            val task: HlsDownloadTask? = manager.tasks.firstOrNull { it.id == id }
            if (task != null) {
                // A paused HLS task (CANCELLED; PAUSED as an earlier run stored it) starts again; the state reported below follows.
                if (task.status == DownloadStatus.CANCELLED || task.status == DownloadStatus.PAUSED) manager.retry(id)
                // Each HLS listener carries its own manager, whose updates are searched, so the
                // record found may belong to a manager other than this one.
                for (listener in manager.listeners) {
                    when (task.status) {
                        DownloadStatus.COMPLETED -> {
                            val owner = listener.manager
                            val item = owner.findUpdate(id)
                            if (item != null) {
                                completeDownload(owner, item)
                            }
                        }
                        DownloadStatus.STARTED, DownloadStatus.CONNECTING, DownloadStatus.DOWNLOADING ->
                            task.notifyProgress()
                        DownloadStatus.ERROR -> listener.onError(Exception("Unknown error"), id)
                        DownloadStatus.ADDED -> {
                            val owner = listener.manager
                            val item = owner.findUpdate(id)
                            if (item != null) {
                                notifyListeners(owner, DownloadStatus.ADDED, item)
                                owner.persistUpdates()
                            }
                        }
                        DownloadStatus.QUEUED -> listener.onQueued(id)
                        DownloadStatus.CANCELLED -> {
                            val owner = listener.manager
                            val item = owner.findUpdate(id)
                            if (item != null) {
                                notifyListeners(owner, DownloadStatus.CANCELLED, item)
                                owner.persistUpdates()
                            }
                        }
                        DownloadStatus.DELETED -> removeAndNotify(listener.manager, id, DownloadStatus.DELETED)
                        DownloadStatus.REMOVED -> removeAndNotify(listener.manager, id, DownloadStatus.REMOVED)
                        else -> {
                            val owner = listener.manager
                            val item = owner.findUpdate(id)
                            if (item != null) {
                                notifyListeners(listener.manager, DownloadStatus.PAUSED, item)
                                owner.persistUpdates()
                            }
                        }
                    }
                }
            }
            return
        }
        // Reached only for a completed record, so this reports COMPLETED.
        notifyListeners(this, status, update)
    }

    /**
     * An HLS item is removed from the HLS manager's list and the fetch client is not called. An
     * unknown id still reaches the fetch client, with a null update given to the callback.
     */
    fun removeDownload(id: Int) {
        if (!isActive) return

        val update = findUpdate(id)
        if (update != null) {
            // The check uses the stored URL, file path and MIME type, an absent type counting as
            // "".
            if (isHlsUrl(update.url, update.filePath, update.mimeType ?: "")) {
                val manager = getHlsManager()
                manager.scope.launch { manager.removeDownloadCoroutine(id) }

                NotificationManagerCompat.from(context).cancel(id)

                return
            }
        }

        val fetch = getFetch()
        // The callback receives the looked-up record, which is null for an id not in updates.
        val callback = DownloadDoneFunction(this, id, update)
        synchronized(fetch.lock) {
            fetch.throwExceptionIfClosed()
            fetch.handlerWrapper.post(RemoveAction(fetch, id, callback))
        }
    }

    /**
     * Completed records are only re-announced; other known records get a retry posted to the fetch
     * client and a retry in the HLS manager, and unknown ids are ignored.
     */
    fun retryDownload(id: Int) {
        if (!isActive) return

        val update = findUpdate(id)
        if (update != null) {
            val status = update.status
            if (status == DownloadStatus.COMPLETED) {
                notifyListeners(this, status, update)
            } else {
                val fetch = getFetch()
                val ids = listOf(update.id)
                val func = ComponentFactory(7)
                synchronized(fetch.lock) {
                    fetch.throwExceptionIfClosed()
                    fetch.handlerWrapper.post(DownloadIdsAction(ids, fetch, func, 0))
                }

                getHlsManager().retry(update.id)
            }
        }
    }

    /**
     * A linear scan of the deque; it returns null when no record has this id.
     */
    fun findUpdate(id: Int): DownloadUpdate? {
        return updates.firstOrNull {
            it.id == id
        }
    }

    /**
     * Tallies counts and byte totals; for example a QUEUED item 100/200 bytes, a DOWNLOADING item
     * 50/400 and an ERROR item 0/0 give total 3, queued 1, active 1, failed 1, 150 downloaded and
     * 600 total bytes.
     */
    fun getSummary(data: List<DownloadUpdate>?): DownloadSummary {
        // A null argument means the live deque, whose iterator is weakly consistent, so records
        // added during the loop may or may not be counted.
        val items: Collection<DownloadUpdate> = data ?: this.updates
        val total = items.size
        var active = 0
        var failed = 0
        var downloadedBytes: Long = 0
        var totalBytes: Long = 0
        var queued = 0
        var completed = 0

        for (item in items) {
            downloadedBytes += item.downloadedBytes
            totalBytes += item.totalBytes
            when (item.status) {
                DownloadStatus.QUEUED -> queued++
                DownloadStatus.STARTED, DownloadStatus.CONNECTING, DownloadStatus.DOWNLOADING -> active++
                DownloadStatus.COMPLETED -> completed++
                DownloadStatus.ERROR -> failed++
                else -> {}
            }
        }

        // The constructor's order is total, queued, completed, active, failed, then the two byte
        // sums.
        return DownloadSummary(total, queued, completed, active, failed, downloadedBytes, totalBytes)
    }

    /**
     * Synchronized on the manager, so concurrent callers build at most one new client when the
     * current one is null or closed.
     */
    @Synchronized
    fun getFetch(): DownloadContext {
        val current = fetch
        if (current == null || current.isClosed()) {
            config = ConfigLoader.load(
                File(
                    context.filesDir,
                    "download_config.json"
                )
            )

            // For example with one cache directory under the primary storage path and one on a
            // removable card, the loop below picks the removable one.
            if (cacheDir == null) {
                val sdCardPath = Environment.getExternalStorageDirectory().absolutePath
                val externalCacheDirs = context.externalCacheDirs

                // Prefer a cache directory outside the primary external storage
                var externalFilesDir: File? = null
                for (item in externalCacheDirs) {
                    // Android can return null entries for storage that is not mounted, so those
                    // are skipped.
                    if (item != null && !item.absolutePath.startsWith(sdCardPath, false)) {
                        externalFilesDir = item
                        break
                    }
                }

                // Falls back to the first external cache directory, then to internal cacheDir when
                // none exists.
                if (externalFilesDir == null) {
                    externalFilesDir = externalCacheDirs.firstOrNull()
                    if (externalFilesDir == null) externalFilesDir = context.cacheDir
                }

                cacheDir = externalFilesDir
            }

            val appContext = context.applicationContext
            val networkType = FetchDefaults.defaultNetworkType
            val logger = FetchDefaults.defaultLogger
            val prioritySort = FetchDefaults.defaultPrioritySort
            val fileCheck = FetchDefaults.defaultFileCheck
            val client = okHttpClient
            val downloaderType = if (config.isParallel) DownloaderType.PARALLEL else DownloaderType.SEQUENTIAL
            val downloader = OkHttpDownloader(client, downloaderType)
            val concurrentLimit = config.concurrentLimit
            // A negative limit throws before anything is built, leaving fetch and listeners
            // unchanged.
            if (concurrentLimit < 0) {
                throw FetchException("Concurrent limit cannot be less than 0", 0)
            }
            // cacheDir is non-null here because the block above always assigns it when it was
            // null.
            val storage = UriMediaSourceFactory(context, cacheDir!!.absolutePath)
            if (logger.tag == "fetch2") {
                logger.tag = "LibGlobalFetchLib"
            }

            val build = FetchConfiguration(
                appContext,
                concurrentLimit,
                downloader,
                networkType,
                logger,
                prioritySort,
                storage,
                fileCheck
            )
            // The configuration becomes the provider's default and is then used to obtain this
            // instance.
            FetchProvider.setDefaultConfiguration(build)
            val instance = FetchProvider.getInstance(build)
            fetch = instance
            // Only the new instance gets the listener; nothing here removes it from a previously
            // closed client.
            instance.addListener(fetchListener)
        }

        return fetch!!
    }

    /**
     * The HLS manager is a process-wide singleton: its initialized flag makes restoreTasks run
     * once per process, maxConcurrent is always set to 3 whatever the config says, and the
     * contains check keeps hlsListener from being registered twice.
     */
    @Synchronized
    fun getHlsManager(): HlsDownloadManager {
        if (hlsManager == null) {
            val manager = HlsDownloadManager.instance
            val ctx = context
            if (!manager.initialized) {
                manager.initialized = true
                val appContext = ctx.applicationContext
                manager.context = appContext
                manager.restoreTasks()
            }
            manager.maxConcurrent = 3
            manager.processQueue()
            val listener = hlsListener
            val managerListeners = manager.listeners
            if (!managerListeners.contains(listener)) {
                managerListeners.add(listener)
            }
            hlsManager = manager
        }

        return hlsManager!!
    }

    /**
     * Never creates a client, unlike isActive; null gives false.
     */
    fun hasFetch(): Boolean = fetch?.isClosed() == false

    /**
     * Throws only when no client was ever assigned; a closed client is still returned.
     */
    fun requireFetch(): DownloadContext = fetch ?: throw IllegalStateException("No download client")

    fun downloadContext(): DownloadContext = getFetch()

    fun notifyListeners(status: DownloadStatus, update: DownloadUpdate) = notifyListeners(this, status, update)

    /**
     * Shows the progress notification for a snapshot of all records; an empty deque shows nothing,
     * and any Throwable from the notifier is caught here.
     */
    fun persistUpdates() {
        try {
            if (updates.isEmpty()) {
                return
            }
            // A copy, so the notifier works on a fixed list while the deque keeps changing.
            val list = updates.toList()
            notifier.showProgress(context, config, list)
        } catch (e: Throwable) {
            io.reactivex.rxjava3.internal.operators.observable.h_2.l()
        }
    }

    /**
     * For an HLS URL a placeholder task with -1 ids and empty paths loads the playlist directly;
     * any other URL goes through a metadata request, with fileUid carried into the callback in
     * both cases.
     */
    fun downloadByUrl(fileUid: String, url: String, completion: DownloadCallbackFunction) {
        if (isHlsUrl(url, "", "")) {
            val manager = getHlsManager()
            // The probe result carries the caller's uid.
            val callbackHandler = DownloadCallbackFunction(2, completion, fileUid)
            val managerContext = manager.context
            val task = HlsDownloadTask(
                managerContext, -1, "", -1L, -1L, -1L,
                null, null, manager.scope
            )
            val parseCallback = UpdateCallback(callbackHandler, 2)
            // URL(url) throws MalformedURLException for a string that is not a valid URL.
            val loader = PlaylistLoader(task, "", URL(url), false, UpdateCallback(parseCallback, 3))
            loader.load()
            // Assigned only after load() has been called.
            task.playlistLoader = loader
        } else {
            fetchMetadata(
                url,
                null,
                FileInfoCallback(completion, url, this, fileUid)
            )
        }
    }

    /**
     * Renames a stored download to filename, through the HLS manager for HLS items or a
     * RenameAction on the fetch client otherwise.
     */
    fun downloadFile(
        id: Int,
        filename: String,
        listener: UpdateCallback
    ) {
        if (!isActive) return

        val find = findUpdate(id) ?: return
        val oldPath = find.filePath
        val url = find.url
        val path = find.filePath
        val mimeType = find.mimeType
        if (isHlsUrl(url, path, mimeType ?: "")) {
            val manager = getHlsManager()
            val handler = RenameResultCallback(listener, find, this, id, filename, oldPath)
            // Only a COMPLETED HLS entity whose file still exists is renamed; in every other HLS
            // case the method returns without calling listener.
            val entity = manager.entities.firstOrNull {
                it.id == id && DownloadStatus.valueOf(it.status) == DownloadStatus.COMPLETED
            }
            if (entity != null) {
                val file = File(entity.path)
                if (file.exists()) {
                    manager.scope.launch(
                        block = RenameFileCoroutine(filename, manager, entity, handler, file, null)
                    )
                    return
                }
            }
            return
        }

        // Only the last path part goes to the fetch client, for example "dir/a.mp4" becomes
        // "a.mp4", while the callbacks still receive the full filename.
        val name = File(filename).name
        val fetch = getFetch()
        val success = NewDownloadCallback(name, filename, this, oldPath, listener, find, id)
        val failure = RenameErrorCallback(id, listener, this, find, filename)
        synchronized(fetch.lock) {
            fetch.throwExceptionIfClosed()
            fetch.handlerWrapper.post(RenameAction(fetch, id, name, success, failure, 0))
        }
    }

    /**
     * Reloads the config, pushes the concurrent limit to an open client, re-runs the HLS queue,
     * refreshes the download list and cancels notification 3495 when notifications are turned off.
     */
    fun reloadConfig() {
        config = ConfigLoader.load(
            File(
                context.filesDir,
                "download_config.json"
            )
        )

        // isActive goes through getFetch, which on a rebuild loads the config file a second time.
        if (isActive) {
            val f = getFetch()
            val limit = config.concurrentLimit
            synchronized(f.lock) {
                f.throwExceptionIfClosed()
                if (limit < 0) {
                    // Thrown while holding the lock; the synchronized block releases it and the
                    // exception leaves reloadConfig, skipping the steps below.
                    throw FetchException("Concurrent limit cannot be less than 0", 0)
                }
                f.handlerWrapper.post(ConcurrentLimitAction(f, limit))
            }

            val manager = getHlsManager()
            // The HLS limit stays 3 whatever value the config holds.
            manager.maxConcurrent = 3
            manager.processQueue()
        }

        // After the isActive check fetch has been assigned, so the safe call runs in practice.
        fetch?.getDownloads(FetchCallback(this, 2))

        if (!config.showNotification) {
            NotificationManagerCompat.from(context).cancel(3495)
        }
    }

    /**
     * Runs the query on the HLS manager's scope; HlsDownloadsCallback receives every argument, and
     * the callback may be null.
     */
    fun queryDownloadsWith(
        includeFetch: Boolean,
        offset: Int,
        limit: Int,
        sortOrder: SortOrder = SortOrder.CREATED_DESC,
        status: DownloadStatus = DownloadStatus.UNKNOWN,
        sessionId: Int = -1,
        callback: ((List<DownloadUpdate>, DownloadSummary) -> Unit)? = null
    ) {
        if (!isActive) return

        val manager = getHlsManager()
        val queryCallback = HlsDownloadsCallback(
            this, callback, includeFetch, sortOrder,
            offset, limit, status, sessionId
        )
        manager.scope.launch(block = QueryTasksCoroutine(manager, queryCallback, null))
    }

    fun fetchMetadata(
        url: String,
        headers: Map<String, String>?,
        listener: Function3<*, *, *, *>
    ) {
        val f = getFetch()
        // One listener is wrapped twice, mode 1 for a response and mode 0 for an error, so the
        // same Function3 handles both outcomes.
        val errorCallback = MetadataCallback(listener, 0)
        val responseCallback = MetadataCallback(listener, 1)
        synchronized(f.lock) {
            f.throwExceptionIfClosed()
            // Posted to the background handler, so the network request never runs on the caller's
            // thread.
            f.handlerWrapper.postBackground(FetchAction(f, url, headers, responseCallback, errorCallback, 0))
        }
    }

    companion object {
        @JvmStatic
        fun updateStatus(downloadManager: DownloadManager2, status: DownloadStatus, update: DownloadUpdate) =
            notifyListeners(downloadManager, status, update)

        @JvmStatic
        fun notifyStatusChanged(downloadManager: DownloadManager2, id: Int, status: DownloadStatus) =
            removeAndNotify(downloadManager, id, status)

        @JvmStatic
        fun dispatchStatus(downloadManager: DownloadManager2, status: DownloadStatus, update: DownloadUpdate) =
            notifyListeners(downloadManager, status, update)

        @JvmStatic
        fun queryDownloads(
            downloadManager: DownloadManager2, includeFetch: Boolean, offset: Int, limit: Int,
            callback: ((List<DownloadUpdate>, DownloadSummary) -> Unit)?
        ) = downloadManager.queryDownloadsWith(includeFetch, offset, limit, callback = callback)

        @JvmStatic
        fun getContentType(headers: Map<String, List<String>>): String {
            // Only the exact "Content-Type" or all-lowercase key is matched, so "CONTENT-TYPE"
            // gives ""; parameters are kept, for example "text/html; charset=utf-8" comes back
            // whole.
            val finalHeaders = headers["Content-Type"] ?: headers["content-type"]
            return if (finalHeaders != null && finalHeaders.isNotEmpty()) finalHeaders[0].trim() else ""
        }

        @JvmStatic
        fun resolveFilePath(downloadItem: FetchDownload): String {
            // A plain local path that exists is returned unchanged; a URI, a content scheme or a
            // missing file falls back to the folder path and title stored in extras.
            return if (!PathChecks.isUri(downloadItem.file) &&
                downloadItem.fileUri.scheme != "content" &&
                File(downloadItem.file).exists()
            ) {
                downloadItem.file
            } else {
                val downloadItemPath = downloadItem.extras.getString("data_file_folder_path")
                val title = downloadItem.extras.getString("data_title")
                val file = File(downloadItemPath)
                // For example folder "/x/Downloads" with no extension and title "a.mp4" gives
                // "/x/Downloads/a.mp4", while a stored "/x/Downloads/a.mp4" is returned as is.
                if (!file.isFile && file.extension.length <= 0) {
                    File(downloadItemPath, title).absolutePath
                } else {
                    file.absolutePath
                }
            }
        }

        /**
         * Picks the first Content-Disposition and Content-Type values, strips type parameters and
         * lets FileNames guess the name.
         */
        @JvmStatic
        fun resolveFileName(
            url: String,
            headers: Map<String, List<String>>
        ): String {
            val dispositionHeaders = headers["Content-Disposition"] ?: headers["content-disposition"]
            val typeHeaders = headers["Content-Type"] ?: headers["content-type"]

            val contentDisposition =
                if (dispositionHeaders != null && dispositionHeaders.isNotEmpty()) dispositionHeaders[0].trim() else null
            var contentType: String? = null
            if (typeHeaders != null && typeHeaders.isNotEmpty()) {
                contentType = typeHeaders[0].trim()
            }
            // Drop parameters such as "; charset=..." from the content type
            if (contentType != null && contentType.contains(";", false)) {
                // For example "video/mp4; codecs=avc1" becomes "video/mp4".
                val parts = contentType.split(";", ignoreCase = false)
                if (parts.isNotEmpty()) {
                    contentType = parts[0].trim()
                }
            }

            return FileNames.guessFileName(url, contentDisposition, contentType)
        }

        /**
         * Marks the record COMPLETED and reports it, optionally scans the file into the media
         * store, optionally shows a thumbnail notification, then refreshes the full download list.
         */
        @JvmStatic
        fun completeDownload(
            downloadManager: DownloadManager2,
            downloadItem: DownloadUpdate
        ) {
            val status = DownloadStatus.COMPLETED
            downloadItem.status = status
            notifyListeners(downloadManager, status, downloadItem)
            if (downloadManager.config.scanMediaFiles) {
                val path = downloadItem.filePath
                MediaScannerConnection.scanFile(
                    downloadManager.context,
                    arrayOf(path),
                    null,
                    MediaScanListener()
                )
            }

            val context = downloadManager.context
            val config = downloadManager.config
            val notifier = downloadManager.notifier
            if (config.showNotification && config.showThumbnailNotification) {
                val height = context.resources.getDimensionPixelSize(2131165319)
                // Integer division runs first, so a height of 101 gives 50 * 3 = 150.
                val width = height / 2 * 3
                val text = context.getString(2131952433)
                val title = downloadItem.fileName
                val request = Glide.with(context)
                    .load(downloadItem.filePath)
                    .apply(ThumbnailRequestOptions().centerCrop())
                // Glide loads the image asynchronously and hands it to the target, so the
                // notification appears after this method returns.
                request.into(NotificationImageTarget(width, height, notifier, context, config, downloadItem, title, text))
            }

            // Offset 0 and Int.MAX_VALUE request every stored download.
            downloadManager.queryDownloadsWith(
                downloadManager.config.showNotification, 0, Int.MAX_VALUE,
                callback = RefreshCallback(downloadManager, 0)
            )
        }

        @JvmStatic
        fun isHlsUrl(url: String, filePath: String, mimeType: String): Boolean {
            var ext: String? = null
            val guessedName = URLUtil.guessFileName(url, null, null)
            if (guessedName != null) {
                ext = File(guessedName).extension
            }
            val finalExt = if (ext == null || ext.length == 0) File(filePath).extension else ext
            return finalExt == "m3u8" || mimeType.equals("vnd.apple.mpegURL", true) ||
                mimeType.equals("application/vnd.apple.mpegURL", true) || mimeType.equals("application/x-mpegURL", true)
        }

        /**
         * Drops the record, reports the status, refreshes the whole list and rescans the path so
         * the media store catches up with the file; an unknown id does nothing.
         */
        @JvmStatic
        fun removeAndNotify(
            downloadManager: DownloadManager2,
            id: Int,
            status: DownloadStatus
        ) {
            val item = downloadManager.findUpdate(id)
            if (item != null) {
                downloadManager.updates.remove(item)
                notifyListeners(downloadManager, status, item)
                downloadManager.queryDownloadsWith(
                    downloadManager.config.showNotification, 0, Int.MAX_VALUE,
                    callback = RefreshCallback(downloadManager, 1)
                )

                val path = item.filePath
                MediaScannerConnection.scanFile(
                    downloadManager.context,
                    arrayOf(path),
                    null,
                    MediaScanListener()
                )
            }
        }

        /**
         * Does nothing unless isActive holds, which itself may build a client; otherwise it sets
         * the status and hands the update to each presenter's service scope, so delivery happens
         * asynchronously after this returns.
         */
        @JvmStatic
        fun notifyListeners(
            downloadManager: DownloadManager2,
            status: DownloadStatus,
            update: DownloadUpdate
        ) {
            if (downloadManager.isActive) {
                update.status = status
                val it = downloadManager.listeners.iterator()
                while (it.hasNext()) {
                    val service = it.next().service

                    service.scope.launch(block = DispatchUpdateCoroutine(service, update, status, null))
                }
            }
        }
    }
}
