package com.code.app.downloader.manager

import com.code.app.downloader.FileNames
import com.code.app.safhelper.SafFileAccess
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Readies the target of a new download: a file that exists already is not overwritten, the
 * download gets a free name beside it ("name(1).ext"); an empty file is made there, so it can be
 * named by a URI. Returns the target.
 */
class UpdateDownloadStateCoroutine(
    val safFileAccess: SafFileAccess,
    val file: File,
    val fileName: String
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        val target = if (safFileAccess.pathExists(file.absolutePath)) File(FileNames.makeUniqueFileName(file.absolutePath)) else file
        val folder = target.parentFile
        if (!target.exists() && folder != null && folder.isDirectory && folder.canWrite()) target.createNewFile()
        return target
    }
}
