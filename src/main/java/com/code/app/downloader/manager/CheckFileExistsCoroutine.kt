package com.code.app.downloader.manager

import com.code.app.safhelper.SafFileAccess
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Whether the download folder [dir] is there, as a plain folder or through SAF. */
class CheckFileExistsCoroutine(
    val safFileAccess: SafFileAccess,
    val dir: File
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = dir.isDirectory || safFileAccess.pathExists(dir.absolutePath)
}
