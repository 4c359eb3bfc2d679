package com.code.app.downloader.hls

import java.io.File
import java.net.URL
import playlist.ByteRange

/**
 * Downloads the segment after the given position ([index + 1]).
 *
 * @see HlsDownloadTask2.downloadSegment
 */
internal suspend fun nextSegment(
    task: HlsDownloadTask2,
    segmentUrl: URL,
    index: Int,
    folder: File,
    range: ByteRange
) = task.downloadSegment(segmentUrl, index + 1, folder, range.length, range.offset)
