/*
 * Renames a download's file through the storage helper. On success it updates the item's name,
 * path and URI and schedules the item to be flushed. Every outcome is reported through the single
 * callback, so the function does not throw. RenameFileCoroutine wraps this as a suspend lambda,
 * resolving a bare name against the current file's folder.
 */
package com.code.app.downloader.hls

import com.code.app.safhelper.SafStorageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.DownloadItem
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun HlsDownloadManager.renameFileCoroutine(newFilePath: String, du: DownloadItem, callback: (Throwable?) -> Unit, file: File) {
    try {
        val newFile = File(newFilePath)
        val sam = SafStorageHelper.getInstance(context)
        val moved = withContext(Dispatchers.IO) { safMoveFileCoroutine(sam, file, newFile) }

        if (moved) {
            du.fileName = newFile.name
            du.filePath = newFile.absolutePath
            du.fileUri = sam.findUri(context, newFilePath, false)?.toString()
            scheduleFlush(du)
            callback(null)
        } else {
            callback(IOException("Could not rename file"))
        }
    } catch (t: Throwable) {
        callback(t)
    }
}

/** Renames a finished HLS download's file to [newName] (a name in the same folder, or a path). */
class RenameFileCoroutine(
    private val newName: String,
    private val manager: HlsDownloadManager,
    private val item: DownloadItem,
    private val callback: (Throwable?) -> Any?,
    private val file: File,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A relative newName "b.ts" with file /d/a.ts gives /d/b.ts, while an absolute newName is
        // used unchanged.
        val target = if (File(newName).isAbsolute) newName else File(file.parentFile, newName).absolutePath
        manager.renameFileCoroutine(target, item, { callback(it) }, file)
    }
}
