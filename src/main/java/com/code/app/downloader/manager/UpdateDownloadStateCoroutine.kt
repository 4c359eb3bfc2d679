package com.code.app.downloader.manager

import com.code.app.safhelper.SafFileAccess
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Readies the target of a new download: an empty file at [file], so it can be named by a URI. */
class UpdateDownloadStateCoroutine(
    val safFileAccess: SafFileAccess,
    val file: File,
    val fileName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (file.exists()) return
        val folder = file.parentFile
        if (folder != null && folder.isDirectory && folder.canWrite()) file.createNewFile()
    }
}
