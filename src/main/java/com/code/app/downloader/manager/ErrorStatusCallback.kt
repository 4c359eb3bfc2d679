/*
 * Moves a captured DownloadUpdate to ERROR or QUEUED through DownloadManager2.updateStatus, with
 * the branch chosen by the integer type fixed at construction. Types 0 and 1 accept a null update
 * and then skip the status change. Type 2 queues, and any other type reads the error from a
 * DownloadError result; both of these require a non-null update.
 */
package com.code.app.downloader.manager

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import core.Callback
import errors.DownloadError
import io.reactivex.rxjava3.internal.operators.observable.h_2

class ErrorStatusCallback : Callback<Any?> {
    val type: Int
    val update: DownloadUpdate?
    val manager: DownloadManager2

    constructor(manager: DownloadManager2, type: Int, update: DownloadUpdate?) {
        this.type = type
        this.update = update
        this.manager = manager
    }

    /**
     * This constructor always selects type 2, the QUEUED branch.
     */
    constructor(manager: DownloadManager2, update: DownloadUpdate?) {
        type = 2
        this.manager = manager
        this.update = update
    }

    override fun accept(result: Any?) {
        when (type) {
            0 -> {
                val update = update
                if (update != null) {
                    DownloadManager2.updateStatus(manager, DownloadStatus.ERROR, update)
                }
                h_2.l()
            }
            1 -> {
                val update = update
                if (update != null) {
                    DownloadManager2.updateStatus(manager, DownloadStatus.ERROR, update)
                }
            }
            2 -> DownloadManager2.updateStatus(manager, DownloadStatus.QUEUED, update!!)
            else -> {
                // The result must be a DownloadError here, or the cast throws ClassCastException.
                val error = (result as DownloadError).error()
                val update = update!!
                update.setError(error)
                DownloadManager2.updateStatus(manager, DownloadStatus.ERROR, update)
                h_2.l()
            }
        }
    }
}
