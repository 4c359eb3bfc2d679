package com.code.app.downloader.manager

import androidx.core.app.NotificationManagerCompat
import core.Callback

/**
 * Result of removing a plain download from the engine: the engine's REMOVED event updates the
 * list, so this only clears the download's notification.
 */
class DownloadDoneFunction(
    val manager: DownloadManager2,
    val id: Int,
    val update: com.code.app.downloader.model.DownloadUpdate?
) : Callback<Any?> {
    override fun accept(result: Any?) {
        NotificationManagerCompat.from(manager.context).cancel(id)
    }
}
