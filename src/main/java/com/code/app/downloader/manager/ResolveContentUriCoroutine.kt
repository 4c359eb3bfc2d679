package com.code.app.downloader.manager

import android.net.Uri
import com.code.app.safhelper.SafStorageHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The URI the engine writes [file] through: a file:// URI while its folder can be written
 * directly, else the content:// URI that SAF gives for it (null when there is none).
 */
class ResolveContentUriCoroutine(
    val manager: DownloadManager2,
    val file: File
) : suspend (CoroutineScope) -> Uri? {
    override suspend fun invoke(scope: CoroutineScope): Uri? {
        val folder = file.parentFile
        if (folder != null && folder.isDirectory && folder.canWrite()) return Uri.fromFile(file)
        return SafStorageHelper.getInstance(manager.context).findUri(manager.context, file.absolutePath, false)
    }
}
