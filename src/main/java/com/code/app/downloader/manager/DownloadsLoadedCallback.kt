/*
 * Builds one page of the download list when the engine answers with its downloads. accept first
 * adds to manager.updates every engine download and HLS item it does not yet hold, converting
 * engine downloads and stored HLS rows to DownloadUpdate. It then filters, sorts and slices a
 * snapshot of that list. The summary comes from the whole snapshot, not the page, and when refresh
 * is set the updates are persisted before the caller hears back.
 */
package com.code.app.downloader.manager

import app.downloader.dao.Download
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import core.Callback
import engine.EngineStatus
import entity.DownloadItem
import android.net.Uri
import java.util.Date

/**
 * Joins the engine's downloads with the tracked updates (HLS ones included), then answers one
 * page: filtered by [status] (UNKNOWN: all) and [mediaType] (-1: all), sorted by [order], from
 * [offset] for [limit] items, with the summary of the whole list.
 */
class DownloadsLoadedCallback(
    val manager: DownloadManager2,
    val refresh: Boolean,
    val order: SortOrder,
    val offset: Int,
    val limit: Int,
    val onResult: ((List<DownloadUpdate>, DownloadSummary) -> Unit)?,
    val hlsDownloads: List<*>,
    val status: DownloadStatus,
    val mediaType: Int
) : Callback<Any?> {

    override fun accept(result: Any?) {
        // Engine downloads that no update tracks (from an earlier run) are tracked again.
        for (download in (result as List<*>).filterIsInstance<Download>()) {
            // Matching is by id, and engine downloads are added before HLS items, so an HLS item
            // whose id is already present is left out.
            if (manager.findUpdate(download.id) == null) manager.updates.add(toUpdate(download))
        }
        for (item in hlsDownloads) {
            if (item is DownloadUpdate && manager.findUpdate(item.id) == null) manager.updates.add(item)
            // HLS rows stored by an earlier run are tracked again too.
            if (item is DownloadItem && manager.findUpdate(item.id) == null) manager.updates.add(toUpdate(item))
        }
        // A copy, so the filtering and sorting below do not act on manager.updates itself.
        val all = manager.updates.toList()
        val filtered = all.filter {
            (status == DownloadStatus.UNKNOWN || it.status == status) && (mediaType < 0 || it.mediaType == mediaType)
        }
        val sorted = when (order) {
            SortOrder.TITLE_ASC -> filtered.sortedBy { title(it) }
            SortOrder.TITLE_DESC -> filtered.sortedByDescending { title(it) }
            SortOrder.CREATED_ASC -> filtered.sortedBy { it.createdAt }
            SortOrder.CREATED_DESC -> filtered.sortedByDescending { it.createdAt }
            SortOrder.SIZE_ASC -> filtered.sortedBy { size(it) }
            SortOrder.SIZE_DESC -> filtered.sortedByDescending { size(it) }
        }
        // The page is clamped to the list. With 25 items, offset 20 and limit 10 give 20 until 25,
        // five items; offset 40 gives an empty page, and a negative limit counts as 0. The end is
        // summed as a Long, so a limit of Int.MAX_VALUE cannot overflow.
        val from = offset.coerceIn(0, sorted.size)
        val to = (from.toLong() + limit.coerceAtLeast(0)).coerceAtMost(sorted.size.toLong()).toInt()
        if (refresh) manager.persistUpdates()
        onResult?.invoke(sorted.subList(from, to), manager.getSummary(all))
    }

    /**
     * Sorts by the file name, or else the title, ignoring case. When both are missing the key is
     * the empty string, which comes first in ascending order.
     */
    private fun title(update: DownloadUpdate) = (update.fileName ?: update.title ?: "").lowercase()

    /**
     * A download whose total is not yet known (0 or less) sorts by its file size.
     */
    private fun size(update: DownloadUpdate) = if (update.totalBytes > 0) update.totalBytes else update.fileSize

    private fun toUpdate(item: DownloadItem): DownloadUpdate {
        val update = DownloadUpdate()
        update.id = item.id
        update.url = item.url
        update.fileName = item.fileName
        // nStreams is used as the title when set, otherwise the file name.
        update.title = item.nStreams ?: item.fileName
        update.filePath = item.filePath
        update.fileUri = item.fileUri?.let { Uri.parse(it) }
        update.mimeType = item.sMimeType
        update.downloadedBytes = item.bytesDone
        update.totalBytes = item.totalBytes
        update.progress = item.progress()
        // With no creation time stored, createdAt keeps DownloadUpdate's own default.
        if (item.createTime > 0) update.createdAt = item.createTime
        // A status text that is not a DownloadStatus name gives UNKNOWN instead of throwing.
        update.status = runCatching { DownloadStatus.valueOf(item.status) }.getOrDefault(DownloadStatus.UNKNOWN)
        return update
    }

    private fun toUpdate(download: Download): DownloadUpdate {
        val extras = download.extras
        val update = DownloadUpdate()
        update.id = download.id
        update.url = download.url
        update.uid = extras.getString("data_uid")
        update.fileName = extras.getString("data_title")
        update.title = extras.getString("data_title")
        update.mimeType = extras.getString("data_mime_type")
        update.thumbnail = extras.getString("data_thumb")
        update.filePath = DownloadManager2.resolveFilePath(download)
        update.fileUri = download.fileUri
        update.requestId = download.id
        update.downloadedBytes = download.downloadedBytes
        update.totalBytes = download.totalBytes
        // The creation time stored in the extras wins; when it is not a number, the engine's
        // created time is used.
        update.createdAt = extras.getString("data_created_at").toLongOrNull() ?: Date(download.created).time
        update.status = when (download.status) {
            EngineStatus.QUEUED -> DownloadStatus.QUEUED
            EngineStatus.DOWNLOADING -> DownloadStatus.DOWNLOADING
            EngineStatus.PAUSED -> DownloadStatus.PAUSED
            EngineStatus.COMPLETED -> DownloadStatus.COMPLETED
            // The engine's FAILED becomes ERROR, and any status not listed becomes UNKNOWN.
            EngineStatus.FAILED -> DownloadStatus.ERROR
            EngineStatus.CANCELLED -> DownloadStatus.CANCELLED
            EngineStatus.ADDED -> DownloadStatus.ADDED
            else -> DownloadStatus.UNKNOWN
        }
        return update
    }
}
