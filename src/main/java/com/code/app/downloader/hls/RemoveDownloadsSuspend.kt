/*
 * Launches a separate RemoveDownloadSuspend for each id in the manager's scope and returns at
 * once, without waiting for any of them.
 */
package com.code.app.downloader.hls

import kotlinx.coroutines.launch

class RemoveDownloadsSuspend(
    private val manager: HlsDownloadManager,
    private val downloadIds: List<Int>
) {
    suspend operator fun invoke() {
        val itr = downloadIds.iterator()
        while (itr.hasNext()) {
            val id = itr.next()
            manager.scope.launch {
                RemoveDownloadSuspend(manager, id).invoke()
            }
        }
    }
}
