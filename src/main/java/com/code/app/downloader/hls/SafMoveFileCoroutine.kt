/*
 * Moves a file to a new path by delegating to the given helper's renameFile and returning its
 * success flag.
 */
package com.code.app.downloader.hls

import com.code.app.safhelper.SafFileAccess
import java.io.File

internal suspend fun HlsDownloadManager.safMoveFileCoroutine(sam: SafFileAccess, file: File, newFile: File): Boolean = sam.renameFile(context, file, newFile)
