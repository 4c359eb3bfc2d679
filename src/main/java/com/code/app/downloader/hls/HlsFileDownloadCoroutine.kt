/*
 * Downloads an HLS stream into one output file, optionally limited to a time range and resumable
 * from earlier progress. The class sets up a temporary segment folder and opens the output through
 * the task's storage helper. It then parses the playlist and fetches segments in batches of three,
 * each batch's downloads running concurrently. Progress and resume state (last segment index,
 * written and downloaded bytes, estimated size, status) live on the shared HlsDownloadTask2 and
 * are updated after every batch. A finally block always cleans up the task and removes the
 * temporary folder.
 */
package com.code.app.downloader.hls

import android.os.Environment
import com.code.app.R
import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import android.net.Uri
import playlist.ByteRange as SegmentEncryption
import progress.ProgressCallback
import app.storage.StorageUtils
import util.getOrNullUntil
import java.io.File
import java.io.IOException
import java.net.URL
import kotlin.math.max
import kotlin.math.min

class HlsFileDownloadCoroutine(
    private val downloader: HlsDownloadTask2,
    private val progressCallback: ProgressCallback,
    private val outfile: String,
    private val streamUrl: URL,
    private val tmpFolderName: String?
) {
    suspend fun run(scope: CoroutineScope): String {
        // Set first so that every later notifyProgress call, including the final one, reaches this
        // callback.
        downloader.progressListener = progressCallback
        
        var tmpFile: File? = null
        try {
            val parentFile = File(outfile).parentFile!!
            if (!downloader.storageHelper.pathExists(parentFile.absolutePath)) {
                downloader.storageHelper.createFolderByPath(downloader.context, parentFile.absolutePath)
            }
            
            val context = downloader.context
            // Prefers the first non-null app-specific external "downloads" directory and falls
            // back to a folder under the shared external storage root.
            var appFileRoot = context.getExternalFilesDirs("downloads").filterNotNull().firstOrNull()
                ?: File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name_mmtv))
            var tmpFolder = File(appFileRoot, "file_" + downloader.downloadId)
            // Without tmpFolderName the output's stem is used, so "/x/movie.mp4" gives a folder
            // named "movie" inside "file_<downloadId>".
            val tmpFileName = tmpFolderName ?: File(outfile).nameWithoutExtension
            tmpFile = File(tmpFolder, tmpFileName)
            
            val appTmpFile = tmpFile.absolutePath
            // tmpFile is created as a folder and handed to each downloadSegment call. The finally
            // block deletes it.
            if (!downloader.storageHelper.pathExists(appTmpFile)) {
                downloader.storageHelper.createFolderByPath(downloader.context, appTmpFile)
            }
            
            downloader.checkCancelled(scope)

            var openError: Throwable? = null
            val outputStream = try {
                downloader.storageHelper.getDocumentFile(downloader.context, outfile, null)
            } catch (e: Throwable) {
                openError = e
                null
            }
            if (outputStream == null) {
                // If building the detailed diagnostic itself throws, the original open error
                // becomes the cause instead.
                val cause = try {
                    val grantedPerms = StorageUtils.getGrantedPermissions(downloader.context)
                        .joinToString(transform = { it.uri.toString() })
                    IOException(
                        "Could not create out stream for $outfile, perm path: " +
                            "${downloader.storageHelper.resolveState(downloader.context, outfile).path}" +
                            ", granted perms: [$grantedPerms], ext paths: [" +
                            "${StorageUtils.getExternalPaths(downloader.context).joinToString()}]",
                        openError
                    )
                } catch (e: Throwable) {
                    openError
                }
                throw Exception(openError?.message ?: downloader.context.getString(2131951887), cause)
            }

            // use closes the output on every exit path, including cancellation thrown by
            // checkCancelled.
            outputStream.use { output ->
                downloader.downloadRequest = output
                downloader.outputLocation = output.location
                try {
                    StorageUtils.registerFile(downloader.context, output.location)
                } catch (e: Throwable) {
                    // not fatal, the download goes on
                }

                downloader.checkCancelled(scope)
                downloader.playlistUri = Uri.parse(streamUrl.toString())

                val (segments, durations, keys) = downloader.parsePlaylist(streamUrl)

                // Earlier progress only counts for the same playlist with a non-empty output
                if (downloader.segmentCount > 0) {
                    // A changed segment count or an empty output means the saved index and byte
                    // counters cannot be trusted.
                    if (downloader.segmentCount != segments.size || output.existingSize() == 0L) {
                        downloader.lastSegmentIndex = -1
                        downloader.writtenBytes = 0L
                        downloader.downloadedBytes = 0L
                    }
                }

                downloader.segmentCount = segments.size
                // With 10 segments, a start index of 12 clamps firstIndex to 9. An end index of 0
                // or less means the whole playlist, so endIndex becomes 9.
                val startIndex = downloader.findSegmentIndex(durations, downloader.startTime)
                var endIndex = downloader.findSegmentIndex(durations, downloader.endTime)
                val firstIndex = max(0, min(startIndex, segments.size - 1))
                if (endIndex <= 0) {
                    endIndex = segments.size - 1
                }
                endIndex = min(segments.size - 1, endIndex)
                // A fresh run rewrites the file, so bytes left from an earlier, longer file go.
                if (downloader.lastSegmentIndex < 0) output.truncate(0L)
                val lastIndex = downloader.lastSegmentIndex
                // Resumes after the last written segment. lastIndex 4 with firstIndex 2 starts at
                // 5, and lastIndex -1 starts at firstIndex.
                val from = if (lastIndex >= firstIndex) lastIndex + 1 else firstIndex.coerceAtLeast(0)

                // Segments are fetched three at a time
                for (i in from..endIndex step 3) {
                    downloader.checkCancelled(scope)
                    val results = ArrayList<Pair<Long, File>?>()
                    val startTime = System.currentTimeMillis()

                    // Each lookup can yield null near the range end. Then no job starts and a null
                    // result is recorded for that slot.
                    val currentUrl = segments.getOrNullUntil(i, endIndex)
                    val current = if (currentUrl != null) {
                        val key = keys.getOrNull(i) ?: SegmentEncryption.DEFAULT
                        // All three jobs are started before any await, so their downloads overlap.
                        scope.async { downloader.downloadSegment(currentUrl, i, tmpFile, key.length, key.offset) }
                    } else {
                        null
                    }

                    val nextUrl = segments.getOrNullUntil(i + 1, endIndex)
                    val next = if (nextUrl != null) {
                        val key = keys.getOrNull(i + 1) ?: SegmentEncryption.DEFAULT
                        scope.async { downloader.downloadSegment(nextUrl, i + 1, tmpFile, key.length, key.offset) }
                    } else {
                        null
                    }

                    val afterNextUrl = segments.getOrNullUntil(i + 2, endIndex)
                    val afterNext = if (afterNextUrl != null) {
                        val key = keys.getOrNull(i + 2) ?: SegmentEncryption.DEFAULT
                        scope.async { downloader.downloadSegment(afterNextUrl, i + 2, tmpFile, key.length, key.offset) }
                    } else {
                        null
                    }

                    // segmentsDone ends as the position of the last non-null result. Results [a,
                    // b, null] give 2, so lastSegmentIndex becomes i + 1. If all are null it stays
                    // 1.
                    var segmentsDone = 1
                    results.add(current?.await())
                    results.add(next?.await())
                    results.add(afterNext?.await())
                    val elapsed = System.currentTimeMillis() - startTime

                    downloader.checkCancelled(scope)
                    // The batch is written starting from the previous writtenBytes, and the
                    // returned count feeds the byte totals and the speed.
                    val written = downloader.downloadSegments(results, output, downloader.writtenBytes)
                    if (results.getOrNull(0) != null) {
                        segmentsDone = 1
                    }
                    if (results.getOrNull(1) != null) {
                        segmentsDone = 2
                    }
                    if (results.getOrNull(2) != null) {
                        segmentsDone = 3
                    }

                    downloader.downloadedBytes += written
                    downloader.lastSegmentIndex = i + segmentsDone - 1
                    // The output's real size becomes the offset for the next batch or a later
                    // resume.
                    downloader.writtenBytes = output.currentSize()

                    // Estimate the total size while it is unknown or already exceeded
                    val total = downloader.fileSize
                    if (total == 0L || downloader.downloadedBytes >= total) {
                        if (downloader.bitrate <= 0L) {
                            // This extrapolates from the current batch. With firstIndex 0,
                            // endIndex 99 and 3,000,000 bytes over 3 segments, it gives 100 ×
                            // 3,000,000 / 3 = 100,000,000. It only ever raises fileSize.
                            val estimate = (endIndex - firstIndex + 1) * written / segmentsDone
                            if (estimate > total) {
                                downloader.fileSize = estimate
                            }
                        } else {
                            // Sums the durations of the selected segments and scales by bitrate /
                            // 8. A sum of 600 at bitrate 2,000,000 gives 150,000,000.
                            downloader.fileSize = (durations.subList(
                                firstIndex,
                                min(endIndex + 1, downloader.segmentCount)
                            ).sum() * downloader.bitrate / 8).toLong()
                        }
                    }

                    // Bytes per second. 1,500,000 bytes in 500 ms gives 3,000,000. A zero elapsed
                    // time reports 0 to avoid dividing by zero.
                    val speed = if (elapsed > 0L) (written / (elapsed * 0.001f)).toLong() else 0L
                    // The fraction covers only the selected range. lastSegmentIndex 4 with
                    // firstIndex 0 and endIndex 9 gives 5 / 10 = 0.5.
                    downloader.notifyProgress(
                        if (downloader.segmentCount > 0) {
                            (downloader.lastSegmentIndex - firstIndex + 1f) / (endIndex - firstIndex + 1f)
                        } else {
                            0f
                        },
                        speed,
                        downloader.downloadedBytes,
                        downloader.fileSize,
                        downloader.lastSegmentIndex,
                        downloader.segmentCount,
                        downloader.writtenBytes
                    )
                }

                // Once all batches are done, the real byte count replaces any estimate so that the
                // final report shows 100%.
                val downloaded = downloader.downloadedBytes
                downloader.fileSize = downloaded
                downloader.notifyProgress(
                    1f,
                    0L,
                    downloaded,
                    downloaded,
                    downloader.lastSegmentIndex,
                    downloader.segmentCount,
                    downloader.writtenBytes
                )
                // Reached only if the loop finishes without a cancellation or error escaping.
                downloader.status = DownloadStatus.COMPLETED
            }
            return outfile
            
        } finally {
            // Runs after success, cancellation or failure alike. tmpFile is still null if setup
            // failed before it was assigned.
            downloader.cleanUp()
            tmpFile?.let { file ->
                downloader.storageHelper.deleteFile(downloader.context, file)
            }
        }
    }
}
