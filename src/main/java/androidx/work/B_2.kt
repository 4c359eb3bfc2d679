package androidx.work

import app.downloader.dao.Download
import callback.DownloadCallback
import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.manager.MediaScanCallback
import com.code.app.downloader.model.DownloadUpdate
import core.Callback

/**
 * The app's own code under the name the shrinker gave it: a renamed plain download has its new
 * name and path stored; the update takes them, the list is read again and MediaScanCallback scans
 * the new and the old ([path]) file before telling [callback].
 */
class B_2(
    val manager: DownloadManager2,
    val download: Download,
    val path: String,
    val callback: DownloadCallback,
    val update: DownloadUpdate
) : Callback<Any?> {
    override fun accept(result: Any?) {
        val renamed = result as Download
        val current = manager.findUpdate(renamed.id) ?: update
        current.fileName = renamed.extras.getString("data_title")
        current.filePath = DownloadManager2.resolveFilePath(renamed)
        current.fileUri = renamed.fileUri
        DownloadManager2.queryDownloads(manager, false, 0, Int.MAX_VALUE, MediaScanCallback(manager, renamed, path, callback, current))
    }
}
