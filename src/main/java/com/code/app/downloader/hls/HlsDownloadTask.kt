package com.code.app.downloader.hls

import android.content.Context
import android.os.Environment
import com.code.app.R
import com.code.app.downloader.model.DownloadStatus
import com.code.app.safhelper.SafStorageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playlist.DownloadItem
import java.io.File
import kotlin.math.abs

class HlsDownloadTask(
    val context: Context,
    val downloadId: Int,
    val downloadFile: String,
    val startOffset: Long,
    val endOffset: Long,
    val totalLength: Long,
    var statusListener: HlsDownloadCallback?,
    val progressListener: HlsDownloadCallback?,
    job: CoroutineScope?
) {
    var task: HlsDownloadTask4? = null
    var primaryDownloader: HlsDownloadTask2? = null
    var secondaryDownloader: HlsDownloadTask2? = null
    var job: Job? = null
    var playlistInfo: DownloadItem? = null
    val safHelper = SafStorageHelper.getInstance(context)
    /**
     * Without a caller-supplied scope the task owns one, so cancelling that Job stops every
     * coroutine it launched.
     */
    val scope = job ?: CoroutineScope(Job() + Dispatchers.Default)
    private var status: DownloadStatus = DownloadStatus.ADDED

    @Synchronized
    fun startDownload() {
        scope.launch { doDownload(this@HlsDownloadTask) }
    }

    fun resolveOutputPath(fname: String): String {
        val dirs = context.getExternalFilesDirs("downloads")
        // getExternalFilesDirs can hold null entries for unavailable storage; if none is usable,
        // an app-named folder under external storage is used.
        val baseDir = dirs.filterNotNull().firstOrNull()
            ?: File(Environment.getExternalStorageDirectory(),
            context.getString(R.string.app_name_mmtv))
        val folder = File(baseDir, "file_$downloadId")
        val folderPath = folder.absolutePath
        if (!safHelper.exists(folderPath)) {
            safHelper.createDirectory(context, folder)
        }
        // abs keeps a minus sign out of the file name: id -7 with "a.mp4" gives "7_a.mp4", though
        // the folder stays "file_-7".
        val safeName = "${abs(downloadId)}_$fname"
        val outputFile = File(folder, safeName)
        return outputFile.absolutePath
    }

    fun launchDownload(url: String?, title: String?, path: String?) {
        task = null
        // The previous run is cancelled first, so one task never has two runDownload coroutines
        // writing at once.
        job?.cancel()
        job = scope.launch(HlsExceptionHandler(this)) {
            runDownload(this@HlsDownloadTask, path, url, title)
        }
    }

    /**
     * Set the current download status for this task.
     *
     * @param value The new download status.
     */
    fun setStatus(value: DownloadStatus) {
        this.status = value
        primaryDownloader?.let { downloader ->
            synchronized(downloader.status) {
                downloader.status = value
            }
        }
        secondaryDownloader?.updateStatus(value)
    }
}
