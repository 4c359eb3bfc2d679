package com.code.app.downloader.manager

import com.code.app.safhelper.SafFileAccess
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Makes the download folder [dir] (and its parents) where it is missing, through SAF if need be. */
class CreateFileCoroutine(
    val safFileAccess: SafFileAccess,
    val dir: File,
    val manager: DownloadManager2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!dir.exists() && !dir.mkdirs()) safFileAccess.createFolder(manager.context, dir)
    }
}
