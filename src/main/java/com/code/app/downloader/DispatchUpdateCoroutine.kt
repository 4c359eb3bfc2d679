package com.code.app.downloader

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import kotlinx.coroutines.CoroutineScope

/**
 * Hands one status change to the presenter on its scope. The status is taken when the change
 * happens, since the shared update may have moved on by the time this runs.
 */
class DispatchUpdateCoroutine(
    val service: DownloadPresenter,
    val update: DownloadUpdate,
    val status: DownloadStatus?,
    val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.onUpdate(update, status ?: update.status)
    }
}
