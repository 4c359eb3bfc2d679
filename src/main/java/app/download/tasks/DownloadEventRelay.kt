/*
 * Routes each download lifecycle event from the engine to one of two destinations, chosen by mode.
 * With mode 0, each handler takes the hub's lock and, for most events, posts a status task to the
 * hub's status handler. It then posts a callback on the main handler for every weakly held
 * listener that is still reachable, pruning cleared references as it goes, and finally reports the
 * event to the hub's codec, either by group or by download. With any other mode, the handler looks
 * up the manager's tracked update by download id, copies fields from the download into it, reports
 * a DownloadStatus to the manager's listeners and usually persists the updates. The target is cast
 * on every call, so a target whose type does not match the mode fails with ClassCastException on
 * the first event.
 */
package app.download.tasks

import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.manager.NotificationHelper
import com.code.app.downloader.model.DownloadStatus
import core.DownloadBlockInfo
import core.DownloadEvent
import app.downloader.dao.Download
import errors.DownloadError
import io.reactivex.rxjava3.internal.operators.observable.h_2
import app.tasks.ProgressCallback

/**
 * Relays download events. With [mode] 0 the [target] is a [DownloadObserverHub] whose
 * observers are notified; otherwise the [target] is a [DownloadManager2] whose tracked
 * update is changed.
 */
class DownloadEventRelay(
    val target: Any,
    val mode: Int
) {

    /**
     * Added event. Unlike cancel, complete, delete, error, pause, progress, remove, resume and
     * start, the hub path here posts no DownloadStatusNotifyTask and goes straight to the listener
     * callbacks. In the manager path nothing is copied from the download: the tracked update is
     * reported as ADDED unchanged and then persisted.
     */
    fun onAdded(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                // Every hub collection is walked and pruned while holding the hub's lock, so
                // registrations or removals made on other threads under the same lock cannot
                // change the lists in the middle of a walk. Listener code does not run inside this
                // block; it runs later, when the main handler processes the posted tasks.
                synchronized(observer.lock) {
                    // Every listener list in the map receives the event, whatever its key, so a
                    // listener registered under several keys is called once for each registration.
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        // The walk goes through an explicit iterator because iterator.remove is
                        // the only way to drop entries during the loop; removing through the list
                        // itself would break the iteration.
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                // The referent has been collected, so the entry is dropped for
                                // good and later events skip it without another null check.
                                iterator.remove()
                                continue
                            }
                            // A new callback is built for each listener and holds the strong
                            // reference l, which keeps the listener reachable until the posted
                            // task has run, even if the weak reference is cleared in the meantime.
                            observer.mainHandler.post(ListenerCallback(l, download, 2))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        // When any scoped relays are registered, the codec is told about the event
                        // by group id; otherwise the per-download notification in the else branch
                        // is used instead. Only one of the two is called for a given event, never
                        // both.
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_ADDED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        // This branch is reached only when no scoped relays exist, so the codec is
                        // told about this single download instead of its group.
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_ADDED)
                    }
                    // The lookup is by download id, so only relays registered for this download
                    // are visited; when the id has no entry, the safe call skips the loop
                    // entirely.
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                // findUpdate returns null when the manager tracks no update for this id. In that
                // case the event is dropped: no listeners are notified and nothing is persisted.
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // The update is reported to listeners first and persisted afterwards, so
                    // listeners see the new status before it reaches storage.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.ADDED, downloadUpdate)
                    manager.persistUpdates()
                }
            }
        }
    }

    /**
     * Cancel event. The hub path posts the status task before any listener callback. The manager
     * path reports CANCELLED on the tracked update and persists it, but copies no byte counts from
     * the download.
     */
    fun onCancelled(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // The status task goes to a different handler from the listener callbacks, so
                    // the two run independently. The only order this code fixes is the order of
                    // posting within each handler.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 6))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // Listener callbacks are posted, not called, so a slow listener cannot
                            // hold the hub's lock; other event handlers can take the lock while
                            // this callback waits to run.
                            observer.mainHandler.post(ListenerCallback(l, download, 5))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        // The same group-or-download choice as in the other handlers, made fresh
                        // on every event, so registering the first scoped relay switches later
                        // events to group notification.
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_CANCELLED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_CANCELLED)
                    }
                    // Relays registered for the cancelled download's id are visited here; entries
                    // are not removed from this per-id list, even when their referents are gone.
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // Only the tracked update's status changes here; its byte counts keep whatever
                    // an earlier progress, queue or start event last wrote.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.CANCELLED, downloadUpdate)
                    manager.persistUpdates()
                }
            }
        }
    }

    /**
     * Completion event. In the manager path, the final byte counts and the resolved file path are
     * written into the tracked update before it is handed to completeDownload, which replaces the
     * notify-and-persist pair used by the other handlers.
     */
    fun onCompleted(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // The status task is posted before the listener loop, so within the status
                    // handler the completion is queued ahead of any later event's status task.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 8))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // Each live listener gets its own posted completion callback; a
                            // listener whose weak reference has already been cleared is pruned and
                            // never hears of the completion.
                            observer.mainHandler.post(ListenerCallback(l, download, 7))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_COMPLETED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_COMPLETED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // Both counts come straight from the download, so a download whose total is
                    // unknown keeps that value in the tracked update at completion.
                    downloadUpdate.setDownloadedBytes(download2.downloadedBytes)
                    downloadUpdate.setTotalBytes(download2.totalBytes)
                    // resolveFilePath is applied to the download here, so the path stored at
                    // completion is derived the same way as the one stored by onStarted.
                    downloadUpdate.setFilePath(DownloadManager2.resolveFilePath(download2))
                    // No persistUpdates call follows in this method; whatever completeDownload
                    // does with the manager's stored updates is all that happens here.
                    DownloadManager2.completeDownload(manager, downloadUpdate)
                }
            }
        }
    }

    /**
     * Delete event. The manager path skips the findUpdate lookup and passes only the id and
     * DELETED status to removeAndNotify, so what happens when no update is tracked for that id
     * depends on removeAndNotify.
     */
    fun onDeleted(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // Delete and remove post status tasks with different integer codes from each
                    // other, and each other event posts its own code as well.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 0))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            observer.mainHandler.post(ListenerCallback(l, download, 1))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        // The group id comes from the deleted download, so the group notification
                        // is sent even though the download itself is being deleted.
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_DELETED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_DELETED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                // The same call as in onRemoved, differing only in the status passed, so listeners
                // can tell a delete from a removal.
                DownloadManager2.removeAndNotify(target as DownloadManager2, download2.id, DownloadStatus.DELETED)
            }
        }
    }

    /**
     * Block-progress event. It differs from every other handler: no status task is posted,
     * listeners are called directly rather than posted, the codec is told only when scoped relays
     * exist, and the per-id relays are not visited. In the manager mode it does nothing.
     */
    fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlockInfo, blockIndex: Int) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // The listener runs on the calling thread while the hub's lock is
                            // held. A listener that blocks delays every other event handler
                            // waiting on the lock, and a listener that throws ends the loop, so
                            // later listeners miss this block update.
                            l.onDownloadBlockUpdated(download, downloadBlock, blockIndex)
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        // With no scoped relays there is no per-download codec notification for
                        // block updates, so the codec hears of block updates only in group mode.
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_BLOCK_UPDATED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Error event. The exception may be null and is passed through unchanged, both into the
     * listener's ErrorCallback and into the tracked update's error field.
     */
    fun onError(download: Download, error: DownloadError, exception: Exception?) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // The status task is posted under the lock like the others, so its position
                    // among status tasks matches the order in which events reach this relay.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 5))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // ErrorCallback carries both the error value and the possibly null
                            // exception, so each listener gets the engine's error value even when
                            // there is no exception.
                            observer.mainHandler.post(ErrorCallback(l, download, error, exception, 0))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_ERROR)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_ERROR)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // Stores the exception, even when it is null, before listeners are notified,
                    // so they read this attempt's error from the update.
                    downloadUpdate.setError(exception)
                    // ERROR is reported on every failed attempt, whatever the try count.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.ERROR, downloadUpdate)
                    // The failure notification and the persist happen only from the third try on.
                    // For example, with tries at 1 or 2 listeners see ERROR but nothing is stored;
                    // at 3 or more the notification is shown and the updates are persisted.
                    if (download2.tries >= 3) {
                        NotificationHelper.notifyFailed(manager.context, manager.config, downloadUpdate)
                        manager.persistUpdates()
                    }
                }
                // These two calls run in the manager path whether or not a tracked update was
                // found. The second receives the download's try count and last error.
                h_2.l()
                h_2.k(download2.tries, download2.lastError)
            }
        }
    }

    /**
     * Pause event. It follows the same hub path as cancel with its own status and listener codes,
     * and the manager path reports PAUSED and persists without copying byte counts.
     */
    fun onPaused(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // Posted before the listener loop, so a listener that looks at status state
                    // when its callback runs may find the pause task already queued ahead of it.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 7))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            observer.mainHandler.post(ListenerCallback(l, download, 6))
                        }
                    }
                    // Group mode is chosen whenever any scoped relay list exists in the map,
                    // whatever download those relays were registered for.
                    if (observer.scopedRelays.isNotEmpty()) {
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_PAUSED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_PAUSED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // The tracked update keeps its last progress values; only the status changes
                    // when it is paused.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.PAUSED, downloadUpdate)
                    manager.persistUpdates()
                }
            }
        }
    }

    /**
     * Progress event: the time left in ms and the speed in bytes a second, while the byte counts
     * come from the download itself.
     */
    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        // Both the status task and a callback for each listener are posted on every progress
        // event, so the number of posted tasks grows with both the event rate and the number of
        // listeners.
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 2))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // ProgressCallback carries the time left and the speed given to this
                            // method; listeners read the byte counts from the download itself.
                            observer.mainHandler.post(ProgressCallback(l, download, etaInMilliSeconds, downloadedBytesPerSecond, 2))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_PROGRESS_CHANGED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_PROGRESS_CHANGED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // Marks the update as active on every progress event. Nothing in this relay
                    // sets it back to false.
                    downloadUpdate.setDownloading(true)
                    // The engine reports the time left and the speed here; the byte counts come
                    // from the download itself.
                    downloadUpdate.setTimeRemaining(etaInMilliSeconds)
                    downloadUpdate.setDownloadedBytesPerSecond(downloadedBytesPerSecond)
                    downloadUpdate.setDownloadedBytes(download2.downloadedBytes)
                    downloadUpdate.setTotalBytes(download2.totalBytes)
                    // Reads back the byte counts set just above. The 1.0f factor forces float
                    // division: 512 of 2048 bytes gives 0.25, where Long division would give 0. An
                    // unknown (-1) or empty total gives 0.
                    val totalBytes = downloadUpdate.getTotalBytes()
                    downloadUpdate.setProgress(if (totalBytes > 0) (downloadUpdate.getDownloadedBytes() * 1.0f) / totalBytes else 0f)
                    // DOWNLOADING is reported only after the progress fraction is computed, so
                    // listeners never see new byte counts paired with an old fraction.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.DOWNLOADING, downloadUpdate)
                    // The updates are persisted on every progress event, so storage is written as
                    // often as progress arrives.
                    manager.persistUpdates()
                }
            }
        }
    }

    /**
     * Queue event. The hub path posts no status task. The listener gets QueuedCallback with the
     * connecting flag, and the manager path may report two statuses in a row.
     */
    fun onQueued(download: Download, connecting: Boolean) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // The connecting flag is captured in the callback, so each listener
                            // sees the value given to this call, not any later one.
                            observer.mainHandler.post(QueuedCallback(l, download, connecting))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        // The group notification for the queue event does not include the
                        // connecting flag; the codec receives only the group id, the download and
                        // the event.
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_QUEUED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_QUEUED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // Byte counts are copied before any notification, so a resumed download that
                    // is queued again shows its bytes so far even before progress restarts.
                    downloadUpdate.setDownloadedBytes(download2.downloadedBytes)
                    downloadUpdate.setTotalBytes(download2.totalBytes)
                    // QUEUED is always reported first. When connecting is true, CONNECTING follows
                    // with the same update object, so listeners see two notifications in that
                    // order.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.QUEUED, downloadUpdate)
                    if (connecting) {
                        DownloadManager2.notifyListeners(manager, DownloadStatus.CONNECTING, downloadUpdate)
                    }
                    // The updates are persisted once, after both notifications, not after each
                    // one.
                    manager.persistUpdates()
                }
            }
        }
    }

    /**
     * Remove event. It mirrors onDeleted, with its own status and listener codes in the hub path
     * and REMOVED in the manager path.
     */
    fun onRemoved(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // The status task is posted before the listeners are walked, as in the other
                    // status-posting handlers.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 1))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            observer.mainHandler.post(ListenerCallback(l, download, 3))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        // Group notification for the removed download; it is sent before the
                        // per-id relays for that download are visited.
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_REMOVED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_REMOVED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                // No findUpdate lookup is made here; removeAndNotify takes the id and REMOVED
                // status directly.
                DownloadManager2.removeAndNotify(target as DownloadManager2, download2.id, DownloadStatus.REMOVED)
            }
        }
    }

    /**
     * Resume event. In the manager path a resume is reported as QUEUED, the same status onQueued
     * uses, but no byte counts are copied and no CONNECTING follows.
     */
    fun onResumed(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // Posted before the listener callbacks, as in the other status-posting
                    // handlers.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 4))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // Each live listener gets a resume callback built from the download
                            // passed to this call.
                            observer.mainHandler.post(ListenerCallback(l, download, 4))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_RESUMED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_RESUMED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // The status is reported on the update as it was last stored; fresh counts
                    // arrive with the next progress, queue or start event.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.QUEUED, downloadUpdate)
                    manager.persistUpdates()
                }
            }
        }
    }

    /**
     * Start event. The block list may be null and is passed unchanged, together with the index, to
     * each listener's StartedCallback. The manager path does not use the list or the index.
     */
    fun onStarted(download: Download, list: List<DownloadBlockInfo>?, index: Int) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    // The status task is posted before any listener callback, as in the other
                    // status-posting handlers.
                    observer.statusHandler.post(DownloadStatusNotifyTask(observer, download, 3))
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // The same list object is shared by the callbacks for all listeners,
                            // so a listener that changes it changes what the listeners after it
                            // see.
                            observer.mainHandler.post(StartedCallback(l, download, list, index))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_STARTED)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_STARTED)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // Bytes, total and path are all written before STARTED is reported, so
                    // listeners see a complete update on the first status for this run.
                    downloadUpdate.setDownloadedBytes(download2.downloadedBytes)
                    downloadUpdate.setTotalBytes(download2.totalBytes)
                    // The file path is resolved from the download at start, so listeners can read
                    // a path before completion; onCompleted writes it again.
                    downloadUpdate.setFilePath(DownloadManager2.resolveFilePath(download2))
                    DownloadManager2.notifyListeners(manager, DownloadStatus.STARTED, downloadUpdate)
                    manager.persistUpdates()
                }
            }
        }
    }

    /**
     * Waiting-on-network event. The hub path posts no status task, and the manager path reports
     * CONNECTING without persisting, so the stored updates keep the previous status.
     */
    fun onWaitingOnNetwork(download: Download) {
        when (mode) {
            0 -> {
                val observer = target as DownloadObserverHub
                synchronized(observer.lock) {
                    observer.relaysByType.values.forEach { relays ->
                        val iterator = relays.iterator()
                        while (iterator.hasNext()) {
                            val weakRef = iterator.next()
                            val l = weakRef.get()
                            if (l == null) {
                                iterator.remove()
                                continue
                            }
                            // Each live listener gets its callback posted to the main handler;
                            // cleared entries are pruned just above, as in every handler.
                            observer.mainHandler.post(ListenerCallback(l, download, 0))
                        }
                    }
                    if (observer.scopedRelays.isNotEmpty()) {
                        // Group notification for the network wait; the codec receives the
                        // download's group id along with the event.
                        observer.codec.notifyGroup(download.groupId, download, DownloadEvent.DOWNLOAD_WAITING_ON_NETWORK)
                        observer.scopedRelays.values.forEach { relays ->
                            relays.iterator().let { iterator ->
                                while (iterator.hasNext()) {
                                    val any = iterator.next()
                                    // Live references are not expected here
                                    if (any.get() != null) {
                                        throw ClassCastException()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        observer.codec.notifyDownload(download.groupId, download, DownloadEvent.DOWNLOAD_WAITING_ON_NETWORK)
                    }
                    observer.weakRelaysById[download.id]?.forEach {
                        // Live references are not expected here
                        if (it.get() != null) {
                            throw ClassCastException()
                        }
                    }
                }
            }
            else -> {
                val download2 = download
                val manager = target as DownloadManager2
                val downloadUpdate = manager.findUpdate(download2.id)
                if (downloadUpdate != null) {
                    // This is the only manager-side handler that neither copies fields nor
                    // persists; listeners learn of the wait, but storage is unchanged.
                    DownloadManager2.notifyListeners(manager, DownloadStatus.CONNECTING, downloadUpdate)
                }
            }
        }
    }
}
