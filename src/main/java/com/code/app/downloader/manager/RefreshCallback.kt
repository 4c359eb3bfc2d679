package com.code.app.downloader.manager

import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate

/**
 * After a download completes (kind 0) or leaves the list (kind 1), the whole list is read again:
 * its summary refreshes the progress notification.
 */
class RefreshCallback(val manager: DownloadManager2, val kind: Int) : (List<DownloadUpdate>, DownloadSummary) -> Unit {
    override fun invoke(updates: List<DownloadUpdate>, summary: DownloadSummary) {
        manager.persistUpdates()
    }
}
