package com.code.app.downloader.hls

import java.io.File
import java.net.URL
import playlist.ByteRange

/**
 * Downloads a segment two positions ahead of the given one ([index + 2]).
 *
 * @see HlsDownloadTask2.downloadSegment
 */
internal suspend fun skipSegment(
    task: HlsDownloadTask2,
    segmentUrl: URL,
    index: Int,
    folder: File,
    range: ByteRange
) = task.downloadSegment(segmentUrl, index + 2, folder, range.length, range.offset)
