/*
 * Removes several downloads by launching one coroutine per id in the manager's scope; the calls
 * run independently and none is awaited.
 */
package com.code.app.downloader.hls

import kotlinx.coroutines.launch

internal fun HlsDownloadManager.removeDownloadsCoroutine(downloadIds: List<Int>) {
    downloadIds.forEach { id ->
        scope.launch {
            removeDownloadCoroutine(id)
        }
    }
}
