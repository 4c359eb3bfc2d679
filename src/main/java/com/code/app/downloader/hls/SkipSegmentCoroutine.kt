package com.code.app.downloader.hls

import java.io.File
import java.net.URL
import range.ByteRange

/**
 * Downloads a segment two positions ahead of the given one ([index + 2]).
 *
 * @see HlsDownloadTask2.downloadToFile
 */
internal suspend fun skipSegment(
    task: HlsDownloadTask2,
    segmentUrl: URL,
    index: Int,
    folder: File,
    range: ByteRange
) = task.downloadToFile(segmentUrl, index + 2, folder, range.length, range.offset)
