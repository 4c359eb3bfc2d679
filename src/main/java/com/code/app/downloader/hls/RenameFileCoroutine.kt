package com.code.app.downloader.hls

import com.code.app.safhelper.SafStorageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.DownloadItem
import java.io.File
import java.io.IOException

/**
 * callback is called exactly once: null on success, otherwise the error, including any thrown
 * exception.
 */
internal suspend fun HlsDownloadManager.renameFileCoroutine(newFilePath: String, du: DownloadItem, callback: (Throwable?) -> Unit, file: File) {
    try {
        val newFile = File(newFilePath)
        val sam = SafStorageHelper.getInstance(context)
        val moved = withContext(Dispatchers.IO) { safMoveFileCoroutine(sam, file, newFile) }

        // Item fields change only after the move succeeds, then go to scheduleFlush.
        if (moved) {
            du.fileName = newFile.name
            du.filePath = newFile.absolutePath
            du.fileUri = sam.getUri(context, newFilePath, false)?.toString()
            scheduleFlush(du)
            callback(null)
        } else {
            callback(IOException("Could not rename file"))
        }
    } catch (t: Throwable) {
        callback(t)
    }
}
