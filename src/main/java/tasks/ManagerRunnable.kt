package tasks

import com.code.app.downloader.manager.DownloadManager2

/**
 * Kind 24: after the download client was closed for a downloader change, builds the new one with
 * the current config (its downloads go on there).
 */
class ManagerRunnable(val manager: DownloadManager2, val kind: Int) : Runnable {
    override fun run() {
        manager.downloadContext()
    }
}
