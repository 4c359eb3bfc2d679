/*
 * Tracks one HLS download and controls the coroutines that run it. launchDownload cancels any
 * earlier job and starts runDownload in the task's scope, with an HlsExceptionHandler attached.
 * Status and progress reach the stream and audio work through primaryDownloader and
 * secondaryDownloader, which are HlsDownloadTask2 instances. The playlistLoader property reads and
 * writes the same field as task.
 */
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
import entity.DownloadItem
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
    var task: PlaylistLoader? = null
    var primaryDownloader: HlsDownloadTask2? = null
    var secondaryDownloader: HlsDownloadTask2? = null
    var job: Job? = null
    var playlistInfo: DownloadItem? = null
    val safHelper = SafStorageHelper.getInstance(context)
    /**
     * When no scope is passed in, the task makes its own scope on Dispatchers.Default.
     */
    val scope = job ?: CoroutineScope(Job() + Dispatchers.Default)
    var status: DownloadStatus = DownloadStatus.ADDED
    lateinit var entity: DownloadItem

    val id: Int get() = downloadId
    var playlistLoader: PlaylistLoader?
        get() = task
        set(value) { task = value }

    @Synchronized
    fun startDownload() {
        scope.launch { cancelJob() }
    }

    fun resolveOutputPath(fname: String): String {
        val dirs = context.getExternalFilesDirs("downloads")
        // If there is no external files directory, the path falls back to a folder named after the
        // app in external storage.
        val baseDir = dirs.filterNotNull().firstOrNull()
            ?: File(Environment.getExternalStorageDirectory(),
            context.getString(R.string.app_name_mmtv))
        val folder = File(baseDir, "file_$downloadId")
        val folderPath = folder.absolutePath
        if (!safHelper.pathExists(folderPath)) {
            safHelper.createFolder(context, folder)
        }
        // For example, downloadId -7 and fname "a.mp4" give folder "file_-7" and file "7_a.mp4".
        val safeName = "${abs(downloadId)}_$fname"
        val outputFile = File(folder, safeName)
        return outputFile.absolutePath
    }

    @Synchronized
    fun launchDownload(file: String?, streamUrl: String?, audioUrl: String?) {
        // This clears the playlist loader left by the previous run, because playlistLoader points
        // to this same field.
        task = null
        // The previous run is cancelled first, so one task never has two runDownload coroutines
        // writing at once. The lock makes the new job visible to a pause before the run starts.
        job?.cancel()
        job = scope.launch(HlsExceptionHandler(this)) {
            runDownload(this@HlsDownloadTask, audioUrl, file, streamUrl)
        }
    }

    /**
     * Set the current download status for this task.
     *
     * @param value The new download status.
     */
    fun updateStatus(value: DownloadStatus) {
        this.status = value
        // Both downloaders get the same status so that their segment fetches can see CANCELLED.
        // Downloaders that are still null are skipped.
        primaryDownloader?.status = value
        secondaryDownloader?.status = value
    }

    /** Reports the current progress again, from the stream downloader's counters. */
    fun notifyProgress() {
        val d = primaryDownloader ?: return
        // With lastSegmentIndex 4 and segmentCount 10, progress is 0.5. The zero check keeps an
        // empty playlist from giving NaN.
        d.notifyProgress(
            if (d.segmentCount > 0) (d.lastSegmentIndex + 1f) / d.segmentCount else 0f,
            0L, d.downloadedBytes, d.fileSize, d.lastSegmentIndex, d.segmentCount, d.writtenBytes
        )
    }
}
