package com.code.app.downloader.hls

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.FileNames
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Downloads a single HLS segment with retry logic (up to 3 retries).
 * Handles Range requests for partial segments and MD5-hashed
 * file names when the path is 255 characters or longer.
 *
 * @param rangeLength Length of byte range, or 0 or less for the full segment.
 * @param rangeOffset Start offset for byte range requests.
 * @param folder Directory for the temporary segment file.
 * @param index Segment number (used in the file name).
 * @param segmentUrl Fully-resolved URL of the segment.
 * @return The number of bytes written and the temporary [File] containing the segment data.
 * @throws Exception The last error once the retries are used up or the task is cancelled.
 */
internal suspend fun CoroutineScope.fetchSegment(
    task: HlsDownloadTask2,
    rangeLength: Int,
    rangeOffset: Int,
    folder: File,
    index: Int,
    segmentUrl: URL
): Pair<Long, File> {
    var byteRange = ""
    if (rangeLength > 0) {
        // The HTTP range end is inclusive: offset 100 and length 50 give "100-149".
        val end = rangeOffset + rangeLength - 1
        byteRange = "$rangeOffset-$end"
    }
    val rangeSuffix = if (byteRange.isNotEmpty()) "${byteRange}_" else ""
    // The nanosecond stamp keeps repeated fetches of the same index from sharing a file.
    val ts = System.nanoTime()
    var file = File(folder, "seg_${ts}_$index" + "_" + rangeSuffix + "${File(segmentUrl.file).name}")
    // Near the 255-character path limit, the segment's base name is replaced by its MD5 hex, and
    // the timestamp is dropped.
    if (file.absolutePath.length >= 255) {
        val fileUrl = File(segmentUrl.file)
        val extension = fileUrl.extension
        val strName = fileUrl.nameWithoutExtension
        val digest = MessageDigest.getInstance("MD5")
        val hash = digest.digest(strName.toByteArray(Charsets.UTF_8))
        // BigInteger drops leading zeros, so padding keeps the hash at 32 characters.
        val hexHash = BigInteger(1, hash).toString(16).padStart(32, '0')
        file = File(folder, "seg_" + index + "_" + rangeSuffix + hexHash + "." + extension)
    }

    var retries = 0

    while (true) {
        task.checkCancelled(this)
        var conn: HttpURLConnection? = null
        try {
            try {
                conn = segmentUrl.openConnection() as HttpURLConnection
                // Registered so disconnectAll can abort a blocked read from another coroutine.
                task.connections.add(conn)
                task.checkCancelled(this)
                conn.setRequestProperty("User-Agent", FileNames.getDeviceInfo(task.context))
                if (byteRange.isNotEmpty()) {
                    conn.setRequestProperty("Range", "bytes=$byteRange")
                }
                conn.connect()
                task.checkCancelled(this)
                val size = conn.inputStream.source().buffer().use { source ->
                    task.checkCancelled(this)
                    // FileOutputStream truncates, so a retry overwrites any partial data from a
                    // failed attempt.
                    FileOutputStream(file).sink().buffer().use { sink ->
                        val bytesWritten = sink.writeAll(source)
                        sink.flush()
                        bytesWritten
                    }
                }
                return Pair(size, file)
            } catch (e: Exception) {
                // Cancellation ends retrying at once; otherwise there are at most four attempts, 2
                // seconds apart.
                if (task.status == DownloadStatus.CANCELLED || retries >= 3) {
                    throw e
                }
                retries++
                delay(2000L)
            }
        } finally {
            // the connection stays registered until after the retry delay
            conn?.let { task.connections.remove(it) }
        }
    }
}
