package com.code.app.downloader.hls

import com.code.app.safhelper.SafManager
import com.code.app.safhelper.SafStorageHelper

class DeleteDocumentFileSuspend(
    private val manager: HlsDownloadManager,
    private val path: String
) {
    /**
     * Deletes the finished file at path; true when it is gone. The helper must be a SafManager, or
     * the cast throws.
     */
    suspend operator fun invoke(): Any {
        return (SafStorageHelper.getInstance(manager.context) as SafManager).deleteFileByPath(
            manager.context,
            path
        )
    }
}
