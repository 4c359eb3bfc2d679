/*
 * Deletes each given download's row through the DAO, then invokes the callback. The callback runs
 * even when the database is closed and nothing is deleted.
 */
package com.code.app.downloader.hls

import entity.DownloadItem
import io.reactivex.rxjava3.internal.operators.observable.h_2

class DeleteDownloadsSuspend(
    private val manager: HlsDownloadManager,
    private val downloads: Array<DownloadItem>,
    private val callback: (() -> Unit)?
) {
    suspend operator fun invoke() {
        if (manager.db.isOpen) {
            try {
                downloads.forEach { manager.downloadDao.delete(it.id) }
            } catch (thr: Throwable) {
                h_2.l()
                if (manager.recoverFromClosedDb(thr)) {
                    // The retry starts again from the first item, not from the one that failed.
                    downloads.forEach { manager.downloadDao.delete(it.id) }
                }
            }
        }
        callback?.invoke()
    }
}
