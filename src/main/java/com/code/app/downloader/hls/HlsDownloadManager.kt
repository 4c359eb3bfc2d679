/*
 * Tracks HLS downloads in two in-memory queues: pendingQueue holds the stored DownloadItem rows
 * and activeQueue holds one HlsDownloadTask per item id. enqueueDownload compares countActive
 * against maxConcurrent and either launches the task through launchDownload or marks it QUEUED so
 * startPendingTasks can start it later. Status changes are gathered by scheduleFlush and written
 * to Room in batches on the IO scope through flushPending and saveEntities. context must be set
 * and initDatabase called before anything touches db or downloadDao, because reading either
 * lateinit property earlier throws UninitializedPropertyAccessException.
 */
package com.code.app.downloader.hls

import app.handlers.DeferredAction
import app.player.ProviderFactory
import jobs.DownloadJob
import app.action.ActionRunnable
import app.bridge.CallbackRouter
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import com.code.app.downloader.hls.db.HLSDatabase
import com.code.app.downloader.hls.db.dao.DownloadDao
import com.code.app.downloader.manager.DownloadStatusUpdater
import com.code.app.downloader.model.DownloadStatus
import entity.DownloadItem
import io.reactivex.rxjava3.internal.operators.observable.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.code.app.downloader.model.DownloadUpdate
import kotlinx.coroutines.launch
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.LinkedBlockingQueue

class HlsDownloadManager{
    lateinit var db: HLSDatabase
    lateinit var downloadDao: DownloadDao
    lateinit var context: Context
    private var running = false
    var job: DownloadJob? = null

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val listeners = ArrayList<DownloadStatusUpdater>()
    var initialized = false
    /** The load of the stored rows that initDatabase starts; a query waits for it. */
    var restoring: kotlinx.coroutines.Job? = null
    // In-memory queues of download items and of their tasks
    val pendingQueue = LinkedBlockingQueue<DownloadItem>()
    val activeQueue = LinkedBlockingQueue<HlsDownloadTask>()
    /**
     * Both getters return the same queue objects, not copies, so changes made through them reach
     * the manager.
     */
    val entities get() = pendingQueue
    val tasks get() = activeQueue

    // Batched DB writes: updates are collected and flushed after a 300ms debounce
    val pendingUpdates = HashSet<DownloadItem>()
    /**
     * Takes the constructing thread's Looper, or the main one if that thread has none, so the
     * posted flush runs on that thread.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val flushRunnable = ActionRunnable(this, 23)


    var maxConcurrent: Int = 3

    private val progressListener = CallbackRouter(this, 29)
    private val completionListener = com.limurse.iap.b_2(this, 29)

    // Schedule a DB flush after a 300ms debounce
    fun scheduleFlush(vararg items: DownloadItem) {
        // Each call cancels the pending post and reposts it, so calls at 0 ms and 200 ms give one
        // flush near 500 ms, holding the items from both calls.
        synchronized(pendingUpdates) { for (i in items) pendingUpdates.add(i) }
        handler.removeCallbacks(flushRunnable)
        handler.postDelayed(flushRunnable, 300L)
    }

    // Count active (downloading/connecting) tasks
    fun countActive(): Int {
        var count = 0
        for (t in activeQueue) {
            val s = t.status
            // Only these two statuses count, so STARTED, QUEUED and PROCESSING tasks do not use a
            // slot.
            if (s == DownloadStatus.DOWNLOADING || s == DownloadStatus.CONNECTING) count++
        }
        return count
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val logger by lazy(ProviderFactory(5) as () -> HlsDownloadManager)
        val instance: HlsDownloadManager get() = logger

        fun restoreQueue(manager: HlsDownloadManager) {
            val toRestore = ArrayList<DownloadItem>()
            val checkDownload = ArrayList<DownloadItem>()

            for (item in manager.pendingQueue) {
                // A status string that matches no enum constant makes valueOf throw
                // IllegalArgumentException and stops the restore.
                when (DownloadStatus.valueOf(item.status)) {
                    DownloadStatus.STARTED, DownloadStatus.CONNECTING, DownloadStatus.DOWNLOADING, DownloadStatus.PROCESSING -> toRestore.add(item)
                    else -> { if (DownloadStatus.valueOf(item.status) != DownloadStatus.COMPLETED) checkDownload.add(item) }
                }
            }

            toRestore.forEach {
                if (it.fileName.isEmpty()) {
                    h_2.m()
                } else manager.enqueueDownload(it)
            }
            // Items that are neither in progress nor completed only get a task registered with
            // their stored status; they are not launched and listeners are not told.
            checkDownload.forEach { manager.getOrCreateTask(it, false, false) }
        }

        fun saveEntities(manager: HlsDownloadManager, saved: Array<DownloadItem>) {
            // A download removed since the save was asked for is not written back.
            val items = saved.filter { item -> manager.pendingQueue.any { it.id == item.id } }.toTypedArray()
            try {
                if (manager.db.isOpen) {
                    try {
                        manager.downloadDao.insert(*items)
                    } catch (t: Throwable) {
                        h_2.l()
                        // The save is retried once, and only after a closed-database error that
                        // reopening fixed. Any other failure is swallowed.
                        if (manager.recoverFromClosedDb(t)) manager.downloadDao.insert(*items)
                    }
                }
            } catch (t: Throwable) {
                h_2.l()
            }
        }
    }

    // Start a task that is not already running, then notify the listeners.
    fun launchDownload(task: HlsDownloadTask, item: DownloadItem) {
        // Locking on the task means two calls for the same task cannot both pass the status check
        // and start it twice.
        synchronized(task) {
            when (task.status) {
                DownloadStatus.STARTED,
                DownloadStatus.CONNECTING,
                DownloadStatus.DOWNLOADING -> {}
                else -> {
                    task.entity = item
                    task.status = DownloadStatus.CONNECTING
                    task.statusListener?.onConnecting(task.downloadId)

                    if (item.localUrl.isNullOrEmpty()) {
                        val url = try {
                            URL(task.entity.url)
                        } catch (e: MalformedURLException) {
                            task.status = DownloadStatus.ERROR
                            // Rethrowing leaves the task in ERROR and skips the onStarted
                            // notification below.
                            throw e
                        }
                        val fetch = PlaylistLoader(task, task.downloadFile, url, true, null)
                        fetch.startFetch()
                        task.task = fetch
                    } else {
                        // A stored local playlist url lets the task start from it instead of
                        // fetching the remote playlist.
                        task.launchDownload(task.downloadFile, task.entity.url, task.entity.localUrl)
                    }
                }
            }
        }
        // This runs even when the task was already running and nothing was started.
        listeners.forEach { it.onStarted(task.downloadId) }
    }

    fun flushPending(callback: (() -> Unit)?) {
        if (db.isOpen) {
            val arr: Array<DownloadItem>
            // The batch is copied and cleared under the lock, so updates that arrive during the
            // write go into the next batch.
            synchronized(pendingUpdates) {
                arr = pendingUpdates.toTypedArray()
                pendingUpdates.clear()
            }
            scope.launch {
                saveEntities(this@HlsDownloadManager, arr)
                callback?.invoke()
            }
        } else callback?.invoke()
    }

    // Enqueue a download, respecting max concurrent and queuing if needed.
    fun enqueueDownload(item: DownloadItem) {
        val active = countActive()
        // Over the limit the task is registered as QUEUED, persisted and reported, so that
        // startPendingTasks starts it once a slot frees.
        if (active >= maxConcurrent) {
            val queued = getOrCreateTask(item, false, true)
            synchronized(queued) {
                val s = queued.status
                // A task that is already running keeps its status, even though the item row is
                // still written as QUEUED.
                if (s != DownloadStatus.STARTED && s != DownloadStatus.CONNECTING && s != DownloadStatus.DOWNLOADING) queued.status = DownloadStatus.QUEUED
            }
            item.status = "QUEUED"
            scheduleFlush(item)
            listeners.forEach {
                // With maxConcurrent 3 and three tasks downloading, a fourth item reaches this
                // point and is reported with a speed of 0.
                it.onProgress(item.id, item.progress(), 0, item.bytesDone, item.totalBytes, 0)
                it.onQueued(item.id)
            }
            return
        }

        val task = getOrCreateTask(item, true, true)
        launchDownload(task, item)
    }

    // Locate the existing task for an item or create and register a new one.
    fun getOrCreateTask(item: DownloadItem, notifyListener: Boolean, updateStatus: Boolean): HlsDownloadTask {
        // An existing task is returned as it is: its file, offsets and status are not updated from
        // the item.
        var task = activeQueue.firstOrNull { it.downloadId == item.id }
        if (task == null) {
            task = HlsDownloadTask(
                this.context, item.id, item.filePath?.takeIf { it.isNotEmpty() } ?: item.fileName,
                item.startOffset ?: -1L,
                item.endOffset ?: -1L,
                item.totalLength ?: -1L,
                this.progressListener, this.completionListener, this.scope
            )
            // With updateStatus set, the item's stored status is overwritten before the task
            // status is read from it; otherwise the task takes the item's own status.
            if (updateStatus) item.status = "QUEUED"
            task.status = DownloadStatus.valueOf(item.status)
            activeQueue.add(task)
            if (notifyListener) listeners.forEach { it.onQueued(item.id) }
        }
        return task
    }

    fun recoverFromClosedDb(e: Throwable): Boolean {
        if (e is IllegalStateException) {
            val msg = e.message ?: ""
            // Only an IllegalStateException whose message contains one of these phrases counts as
            // a closed database; anything else returns false at once.
            if (msg.contains("is not open") || msg.contains("db closed") || msg.contains("pool has been closed")) {
                return try {
                    h_2.k()

                    try {
                        // An error while closing the old instance is ignored so that the rebuild
                        // can still run.
                        db.close()
                    } catch (t: Throwable) {
                        h_2.l()
                    }

                    // Rebuilding also starts a new restore load, which replaces in-memory items
                    // that share an id with a stored row.
                    initDatabase()
                    h_2.k()
                    true
                } catch (t: Throwable) {
                    h_2.l()
                    false
                }
            }
        }
        return false
    }

    fun initDatabase() {
        val MIGRATION_1_2 = DatabaseMigration(1, 2, 0)
        val MIGRATION_2_3 = DatabaseMigration(2, 3, 1)
        val MIGRATION_3_4 = DatabaseMigration(3, 4, 2)
        val MIGRATION_4_5 = DatabaseMigration(4, 5, 3)
        val MIGRATION_5_6 = DatabaseMigration(5, 6, 4)
        val MIGRATION_6_7 = DatabaseMigration(6, 7, 5)
        // The migrations chain each schema version from 1 up to 7 in single steps.
        db = Room.databaseBuilder(context, HLSDatabase::class.java, "hls-downloads.db")
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7).build()
        downloadDao = db.getDownloadDao()
        restoring = scope.launch {
            // The stored rows are the queue to restore.
            val stored = downloadDao.getAll()
            // In-memory items with a stored id are replaced by the stored row; items with no
            // stored row stay in the queue.
            pendingQueue.removeAll { item -> stored.any { it.id == item.id } }
            pendingQueue.addAll(stored)
            DeferredAction(this@HlsDownloadManager, 16).invoke()
        }
    }

    fun enqueueById(i: Int) {
        val item = pendingQueue.firstOrNull { it.id == i }
        item?.let { enqueueDownload(it) }
    }

    // Start added or queued tasks while the concurrency quota allows.
    fun startPendingTasks() {
        val active = countActive()
        if (active >= maxConcurrent) return
        // With maxConcurrent 3 and one active task, two tasks are started and the loop stops after
        // the second.
        val toStart = maxConcurrent - active

        var started = 0
        for (t in activeQueue) {
            val status = t.status
            if ((status == DownloadStatus.ADDED || status == DownloadStatus.QUEUED)) {
                val item = pendingQueue.firstOrNull { it.id == t.downloadId }
                // A task whose item has left pendingQueue is skipped and does not use up any of
                // the allowed starts.
                if (item != null) {
                    launchDownload(t, item)
                    started++
                    if (started == toStart) break
                }
            }
        }
    }

    /** Opens the database and restores the stored queue; runs once per manager. */
    fun restoreTasks() = initDatabase()

    fun processQueue() = startPendingTasks()

    fun retry(id: Int) = enqueueById(id)

    fun finish(callback: (() -> Unit)?) = flushPending(callback)

    fun flushPending() = flushPending(null)

    /**
     * Adds a new HLS download: its row is stored and the download queued. callback gets null once
     * it is queued, or the error.
     */
    fun add(update: DownloadUpdate, callback: (Throwable?) -> Any?) {
        // Without an id yet, the download gets one by the plain-file engine's rule (url and path).
        if (update.id == 0) update.id = (update.url ?: "").hashCode() * 31 + (update.filePath ?: "").hashCode()
        val item = DownloadItem().apply {
            id = update.id
            url = update.url ?: ""
            fileName = update.fileName ?: ""
            filePath = update.filePath
            sMimeType = update.mimeType
            nStreams = update.title
            createTime = update.createdAt
            status = DownloadStatus.ADDED.name
        }
        scope.launch {
            try {
                downloadDao.insert(item)
                pendingQueue.removeAll { it.id == item.id }
                pendingQueue.add(item)
                // The callback gets null before enqueueDownload runs, so an exception from
                // enqueueDownload, such as a MalformedURLException, marks the item ERROR and calls
                // the callback a second time with that exception.
                callback(null)
                enqueueDownload(item)
            } catch (t: Throwable) {
                item.status = DownloadStatus.ERROR.name
                callback(t)
            }
        }
    }
}
