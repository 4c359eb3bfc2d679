package com.code.app.downloader.hls

import java.io.File
import java.net.URL
import playlist.ByteRange

/**
 * Downloads the segment at [index].
 *
 * @see HlsDownloadTask2.downloadSegment
 */
internal suspend fun currentSegment(
    task: HlsDownloadTask2,
    segmentUrl: URL,
    index: Int,
    folder: File,
    range: ByteRange
) = task.downloadSegment(segmentUrl, index, folder, range.length, range.offset)
