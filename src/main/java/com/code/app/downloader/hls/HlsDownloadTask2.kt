/*
 * Holds the state of one HLS download and the steps that fetch and read its playlist. readPlaylist
 * fills a private line list, and parsePlaylist turns that list into segment URLs, durations and
 * byte ranges. findSegmentIndex maps a time in ms to a segment through those durations. Segment
 * fetching and merging run on the IO dispatcher through fetchSegment and mergeSegments, which
 * receive this task itself. Open connections are tracked in a queue so disconnectAll and cleanUp
 * can close them, and status is the flag that checkCancelled and notifyProgress test.
 */
package com.code.app.downloader.hls

import android.content.Context
import android.net.Uri
import progress.ProgressCallback
import com.code.app.downloader.FileNames
import com.code.app.downloader.model.DownloadStatus
import com.code.app.safhelper.SafFileAccess
import com.code.app.safhelper.SafStorageHelper
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import playlist.ByteRange
import playlist.PlaylistInfo
import app.uri.UriOutputStream

class HlsDownloadTask2(
    val context: Context,
    val downloadId: Int,
    val connectTimeout: Long,
    val readTimeout: Long,
    val maxDurationMs: Long
) {
    var downloadedBytes: Long = 0
    var lastProgressTime: Long = 0
    var lastUpdateTime: Long = 0
    var playlistUri: Uri? = null
    /**
     * Blocking queue of connections still open. readPlaylist adds and removes its own, and
     * disconnectAll closes and clears whatever remains.
     */
    val connections = LinkedBlockingQueue<HttpURLConnection>()
    private var retries = 0
    val storageHelper: SafFileAccess = SafStorageHelper.getInstance(context)
    var progressListener: ProgressCallback? = null
    /**
     * Only the setter is synchronized. Setting CANCELLED makes checkCancelled throw and stops
     * further progress reports.
     */
    var status = DownloadStatus.ADDED
        @Synchronized set
    var currentIndex = -1
    private val playlistLines = ArrayList<String>()
    var downloadRequest: UriOutputStream? = null
    var outputLocation: Uri? = null
    // Resume state of the output file: segments of the playlist, the last one written, bytes in
    // the file, and the estimated total size.
    var segmentCount = 0
    var lastSegmentIndex = -1
    var writtenBytes = 0L
    var fileSize = 0L
    // Bits per second of the variant, when known; 0 estimates the size from the bytes written.
    var bitrate = 0L
    // Requested time range in ms; -1 means from the start / to the end.
    var startTime = -1L
    var endTime = -1L

    fun getRetries(): Int = retries

    fun setRetries(value: Int) {
        retries = value
    }

    /** Drops the open connections and the playlist text once a run ends. */
    fun cleanUp() {
        disconnectAll()
        playlistLines.clear()
    }

    /**
     * Throws CancellationException when the status is CANCELLED or the scope's job is no longer
     * active, so a caller stops at its next check.
     */
    fun checkCancelled(scope: CoroutineScope) {
        if (status == DownloadStatus.CANCELLED || !scope.isActive) {
            throw CancellationException("Download was cancelled")
        }
    }

    fun disconnectAll() {
        for (conn in connections) {
            // A failure on one connection is caught, so the loop goes on with the others, and the
            // queue is cleared afterwards either way.
            try {
                conn.disconnect()
            } catch (thr: Throwable) {
                h_2.m(arrayOf<Any>())
                h_2.l()
            }
        }
        connections.clear()
    }

    fun notifyProgress(
        progressPct: Float,
        elapsedTimeMs: Long,
        startBytes: Long,
        bytesDownloaded: Long,
        downloadedSegments: Int,
        totalSegments: Int,
        totalBytesEstimated: Long
    ) {
        // Once the status is CANCELLED, progress is no longer reported.
        if (status != DownloadStatus.CANCELLED) {
            var bytesPerSecond = 0L
            if (elapsedTimeMs > 0L) {
                // Only bytes since startBytes count toward speed. For example, 5,000,000 minus
                // 1,000,000 bytes over 2,000 ms gives 2,000,000 bytes/s. Zero elapsed time reports
                // 0 instead of dividing.
                bytesPerSecond = (bytesDownloaded - startBytes) * 1000 / elapsedTimeMs
            }
            progressListener?.onProgress(
                downloadId, progressPct, elapsedTimeMs, startBytes,
                bytesDownloaded, bytesPerSecond,
                downloadedSegments, totalSegments, totalBytesEstimated
            )
        }
    }

    /**
     * Replaces playlistLines with the playlist's lines. The connection is disconnected even if
     * reading throws.
     */
    fun readPlaylist(playlistUrl: URL) {
        playlistLines.clear()
        var conn: HttpURLConnection? = null
        try {
            // Registered in connections so that disconnectAll can close it while the read is still
            // in progress.
            conn = playlistUrl.openConnection() as HttpURLConnection
            connections.add(conn)
            conn.connectTimeout = connectTimeout.toInt()
            conn.readTimeout = readTimeout.toInt()
            conn.setRequestProperty("User-Agent", FileNames.getDeviceInfo(context))
            conn.connect()
            val stream = conn.inputStream
            BufferedReader(InputStreamReader(stream)).use { br ->
                var line = ""
                // Reads to the end of the stream and stores every line as received, blank lines
                // and tags included.
                while (br.readLine()?.also { line = it } != null) {
                    playlistLines.add(line)
                }
            }
        } finally {
            // If openConnection or the cast throws, conn is still null and neither step runs.
            conn?.disconnect()
            conn?.let { connections.remove(it) }
        }
    }

    /**
     * Keeps everything up to and including the last '/', so a string ending in "/a/b/list.m3u8"
     * keeps the part through "/a/b/". A string with no '/' gives an empty base.
     */
    fun getBaseUrl(playlistUrl: URL): String {
        val urlStr = playlistUrl.toString()
        val lastSlashIndex = urlStr.lastIndexOf('/')
        val substring = urlStr.substring(0, lastSlashIndex + 1)
        return substring
    }

    /**
     * Builds PlaylistInfo from the lines stored by readPlaylist. Blank lines and other tags are
     * skipped. Durations grow on EXTINF and MAP; URLs on MAP and URI lines, each with its range
     * (DEFAULT when it has none), so ranges stay in step with URLs.
     */
    fun parsePlaylist(playlistUrl: URL): PlaylistInfo {
        val segmentUrls = LinkedList<URL>()
        var totalDurationSeconds = 0f
        val durations = ArrayList<Float>()
        val byteRanges = ArrayList<ByteRange>()
        var pendingRange: ByteRange? = null
        // A BYTERANGE without "@offset" starts right after the previous range.
        var nextOffset = 0

        for (line in playlistLines) {
            // Trimming every char up to ' ' strips control characters such as a trailing '\r' as
            // well as spaces.
            val trimmedLine = line.trim { it <= ' ' }
            if (trimmedLine.isNotEmpty()) {
                if (trimmedLine.startsWith("#EXTINF")) {
                    // "#EXTINF:9.5,title" yields "9.5" before the comma. A tag without ':' is
                    // ignored, and a duration that does not parse adds nothing to durations or the
                    // total, even though the following URI line still adds a URL.
                    val parts = trimmedLine.split(":")
                    if (parts.size >= 2) {
                        val firstPart = parts[1].split(",")
                        try {
                            val duration = firstPart[0].toFloat()
                            totalDurationSeconds += duration
                            durations.add(duration)
                        } catch (ignored: Throwable) {
                        }
                    }
                } else if (trimmedLine.startsWith("#EXT-X-MAP")) {
                    // The init section counts as zero time, so its URL still has a matching
                    // durations entry and findSegmentIndex never stops inside it before real
                    // media. It adds nothing to totalDurationSeconds.
                    durations.add(0f)
                    val mapUri = h_2.o(trimmedLine, "URI")
                    val mapUrl = if (mapUri.startsWith("http")) {
                        URL(mapUri)
                    } else if (mapUri.startsWith("/")) {
                        URL(playlistUrl, mapUri)
                    } else {
                        URL(getBaseUrl(playlistUrl) + mapUri)
                    }
                    segmentUrls.add(mapUrl)
                    val mapByteRange = h_2.o(trimmedLine, "BYTERANGE")
                    if (mapByteRange.isNotEmpty()) {
                        val byteRangeParts = mapByteRange.split("@")
                        // "1000@200" gives length 1000 and offset 200; a missing offset becomes 0. A
                        // length that is not positive or cannot be parsed gives the whole file.
                        val length = byteRangeParts.firstOrNull()?.toIntOrNull()
                        val offset = byteRangeParts.getOrNull(1)?.toIntOrNull()
                        byteRanges.add(if (length != null && length > 0) ByteRange(length, offset ?: 0) else ByteRange.DEFAULT)
                    } else {
                        // -1 marks a map segment without a byte range
                        byteRanges.add(ByteRange(-1, 0))
                    }
                } else if (trimmedLine.startsWith("#EXT-X-BYTERANGE")) {
                    val parts = trimmedLine.split(":")
                    if (parts.size >= 2) {
                        val byteRangeParts = parts[1].split("@")
                        val length = byteRangeParts.firstOrNull()?.toIntOrNull()
                        val offset = byteRangeParts.getOrNull(1)?.toIntOrNull()
                        if (length != null && length > 0) {
                            // "#EXT-X-BYTERANGE:500@1000" followed by "#EXT-X-BYTERANGE:300" gives
                            // ranges (500, 1000) and (300, 1500). A length that is missing or not
                            // positive leaves both pendingRange and nextOffset unchanged.
                            val start = offset ?: nextOffset
                            pendingRange = ByteRange(length, start)
                            nextOffset = start + length
                        }
                    }
                } else if (!trimmedLine.startsWith("#")) {
                    // Absolute URLs are kept as they are. Paths starting with '/' are resolved
                    // against the host root; anything else against the playlist's directory.
                    val segmentUrl = if (trimmedLine.startsWith("http")) {
                        URL(trimmedLine)
                    } else if (trimmedLine.startsWith("/")) {
                        URL(playlistUrl, trimmedLine)
                    } else {
                        URL(getBaseUrl(playlistUrl) + trimmedLine)
                    }
                    segmentUrls.add(segmentUrl)
                    // A pending range applies only to the next URI line. Clearing it makes later
                    // segments fall back to DEFAULT.
                    byteRanges.add(pendingRange ?: ByteRange.DEFAULT)
                    pendingRange = null
                }
            }
        }
        return PlaylistInfo(totalDurationSeconds, segmentUrls, durations, byteRanges)
    }

    /**
     * Returns the first index whose running end time reaches targetTimeMs. Durations [4, 4, 4] s
     * with a target of 6000 ms give 1, since index 1 ends at 8000 ms. A target past the end gives
     * the last index, a target of 0 gives 0, and an empty list gives -1.
     */
    fun findSegmentIndex(durations: List<Number>, targetTimeMs: Long): Int {
        var elapsedMs = 0f
        var foundIndex = -1
        for (i in durations.indices) {
            elapsedMs += durations[i].toFloat() * 1000f
            if (elapsedMs >= targetTimeMs.toFloat()) {
                foundIndex = i
                break
            }
            foundIndex = i
        }
        return foundIndex
    }

    suspend fun downloadSegment(
        segmentUrl: URL,
        segmentIndex: Int,
        outputFile: File,
        rangeLength: Int,
        rangeOffset: Int
    ): Pair<Long, File> {
        // Moves to the IO dispatcher and hands this task to fetchSegment with the arguments
        // reordered; its pair is returned unchanged.
        return withContext(Dispatchers.IO) {
            fetchSegment(
                this@HlsDownloadTask2,
                rangeLength,
                rangeOffset,
                outputFile,
                segmentIndex,
                segmentUrl
            )
        }
    }

    suspend fun downloadSegments(
        info: List<Pair<Long, File?>?>,
        segmentUrls: UriOutputStream,
        totalBytes: Long
    ): Long {
        // Passes the output stream, the byte total and the per-segment pairs to mergeSegments on
        // the IO dispatcher and returns its Long result.
        return withContext(Dispatchers.IO) {
            mergeSegments(
                this@HlsDownloadTask2,
                segmentUrls,
                totalBytes,
                info
            )
        }
    }
}
