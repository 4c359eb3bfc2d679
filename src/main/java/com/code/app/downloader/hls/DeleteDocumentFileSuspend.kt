package com.code.app.downloader.hls

import com.code.app.safhelper.SafManager
import com.code.app.safhelper.SafStorageHelper

class DeleteDocumentFileSuspend(
    private val manager: HlsDownloadManager,
    private val path: String
) {
    /**
     * Returns the helper's hasFileAccess result for path. The helper must be a SafManager, or the
     * cast throws.
     */
    suspend operator fun invoke(): Any {
        return (SafStorageHelper.getInstance(manager.context) as SafManager).hasFileAccess(
            manager.context,
            path
        )
    }
}
