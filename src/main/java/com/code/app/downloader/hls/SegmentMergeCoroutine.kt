package com.code.app.downloader.hls

import app.uri.UriOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okio.buffer
import okio.sink
import okio.source

/**
 * Merges all downloaded segment files into the output [UriOutputStream]
 * in order.
 *
 * Each segment file is copied via okio buffer-to-buffer, then deleted
 * once the merge completes.
 *
 * @param outStream Output stream; its position is set to [filePos] before writing.
 * @param filePos Byte offset in the output where merging starts.
 * @param segmentFiles Ordered list of downloaded segment files (may contain nulls, which are skipped).
 * @return Total bytes of all segment files.
 */
internal suspend fun CoroutineScope.mergeSegments(
    task: HlsDownloadTask2,
    outStream: UriOutputStream,
    filePos: Long,
    segmentFiles: List<Pair<Long, File?>?>
): Long {
    var totalBytes = 0L
    task.checkCancelled(this)
    // The position must be set before the sink is created so every write lands from filePos
    // onward.
    outStream.position = filePos
    task.checkCancelled(this)
    val sink = outStream.sink().buffer()
    task.checkCancelled(this)

    for (result in segmentFiles) {
        task.checkCancelled(this)
        val file = result?.second
        if (file != null) {
            file.source().buffer().use {
                task.checkCancelled(this)
                sink.writeAll(it)
                sink.flush()
            }
        }
        // The total adds the sizes recorded at fetch time, not the file lengths; null entries
        // count as 0.
        totalBytes += result?.first ?: 0L
    }
    task.checkCancelled(this)
    sink.flush()

    // Files are deleted only after every copy succeeded, so a cancelled or failed merge leaves
    // them on disk.
    for (result in segmentFiles) {
        val file = result?.second
        if (file != null) {
            task.storageHelper.deleteFile(task.context, file)
        }
    }

    return totalBytes
}
