/*
 * Deletes the file named file_<id> in the first available app-specific "downloads" directory, with
 * an app-named folder in external storage as the fallback. It returns what SafManager.deleteFile
 * returns.
 */
package com.code.app.downloader.hls

import android.os.Environment
import com.code.app.R
import com.code.app.safhelper.SafManager
import com.code.app.safhelper.SafStorageHelper
import java.io.File

class ResolveDownloadFileSuspend(
    private val manager: HlsDownloadManager,
    private val downloadId: Int
) {
    suspend operator fun invoke(): Any {
        val availableDirs = manager.context.getExternalFilesDirs("downloads")
        // getExternalFilesDirs can hold null entries for volumes that are not available, so nulls
        // are dropped before taking the first.
        val mainStorageDir = availableDirs.filterNotNull().firstOrNull()
            ?: File(
                Environment.getExternalStorageDirectory(),
                manager.context.getString(R.string.app_name_mmtv)
            )
        val result = File(mainStorageDir, "file_" + downloadId)
        return (SafStorageHelper.getInstance(manager.context) as SafManager).deleteFile(
            manager.context,
            result
        )
    }
}
