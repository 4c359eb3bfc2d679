/*
 * Runs with a list of HLS downloads and hands it, together with the captured query parameters, to
 * a DownloadsLoadedCallback while asking the manager's fetch instance for its downloads. If
 * anything throws, onResult receives a copy of manager.updates and the summary from
 * getSummary(null).
 */
package com.code.app.downloader.manager

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import io.reactivex.rxjava3.internal.operators.observable.h_2

class HlsDownloadsCallback(
    val manager: DownloadManager2,
    val onResult: ((List<DownloadUpdate>, DownloadSummary) -> Unit)?,
    val refresh: Boolean,
    val order: SortOrder,
    val offset: Int,
    val limit: Int,
    val status: DownloadStatus,
    val mediaType: Int
) : (List<*>) -> Unit {

    override fun invoke(hlsDownloads: List<*>) {
        val manager = manager
        val onResult = onResult
        try {
            // With no fetch instance nothing happens and onResult is never called.
            if (manager.hasFetch()) {
                manager.requireFetch().getDownloads(
                    DownloadsLoadedCallback(manager, refresh, order, offset, limit, onResult, hlsDownloads, status, mediaType)
                )
            }
        } catch (e: Throwable) {
            h_2.l()
            onResult?.invoke(manager.updates.toList(), manager.getSummary(null))
        }
    }
}
