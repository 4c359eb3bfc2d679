/*
 * Fetches one HLS variant and turns it into the finished output file. runDownload checks its
 * inputs, marks the task DOWNLOADING unless it was cancelled and fetches the video playlist. When
 * the audio is separate, it then fetches the audio playlist, and muxStreams joins the two
 * temporary files while copyInto writes the result to the target. Last, it reports the file's URI
 * and size. The status moves through DOWNLOADING, PROCESSING and COMPLETED in that order, and each
 * stage starts only after the one before it has returned.
 */
package com.code.app.downloader.hls

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.nio.ByteBuffer

/**
 * Downloads one chosen variant: the media playlist of [streamUrl] (and of [audioUrl], when the
 * variant's audio is separate) segment by segment into [outFile], then reports PROCESSING and the
 * finished file. Failures propagate to the task's HlsExceptionHandler.
 */
internal suspend fun CoroutineScope.runDownload(task: HlsDownloadTask, audioUrl: String?, outFile: String?, streamUrl: String?) {
    // A null or empty path or url throws before the status changes, so the task is still in its
    // earlier status when the exception reaches the handler.
    val file = outFile?.takeIf { it.isNotEmpty() } ?: throw IOException("No output file")
    val stream = streamUrl?.takeIf { it.isNotEmpty() } ?: throw IOException("No playlist url")
    // A pause that came while the playlist was fetched stands: the run does not start.
    synchronized(task) { if (task.status == DownloadStatus.CANCELLED) return; task.updateStatus(DownloadStatus.DOWNLOADING) }
    // The listener's onPause is its DOWNLOADING event.
    task.statusListener?.onDownloading(task.downloadId)

    val separateAudio = !audioUrl.isNullOrEmpty()
    // With separate audio the video goes to its own path first: output /d/clip.mp4 gives
    // resolveOutputPath("video_clip.mp4"). The target itself is only written by copyInto after
    // muxing.
    val videoFile = if (separateAudio) task.resolveOutputPath("video_" + File(file).name) else file
    val video = HlsDownloadTask2(task.context, task.downloadId, 30_000L, 30_000L, 0L)
    video.startTime = task.startOffset
    video.endTime = task.endOffset
    task.primaryDownloader = video
    video.readPlaylist(URL(stream))
    HlsFileDownloadCoroutine(video, HlsProgressForwarder(task, 0), videoFile, URL(stream), null).run(this)

    // PROCESSING is set before the audio is fetched, so the audio stage runs under that status,
    // while the listener's onProcessing comes only once the audio is in.
    task.updateStatus(DownloadStatus.PROCESSING)
    if (separateAudio) {
        val audioFile = task.resolveOutputPath("audio_" + File(file).nameWithoutExtension)
        val audio = HlsDownloadTask2(task.context, task.downloadId, 30_000L, 30_000L, 0L)
        audio.startTime = task.startOffset
        audio.endTime = task.endOffset
        task.secondaryDownloader = audio
        audio.readPlaylist(URL(audioUrl))
        HlsFileDownloadCoroutine(audio, HlsProgressForwarder(task, 1), audioFile, URL(audioUrl), "audio").run(this)
        task.statusListener?.onProcessing(task.downloadId)
        val muxed = task.resolveOutputPath("muxed_" + File(file).name)
        try {
            muxStreams(videoFile, audioFile, muxed)
            copyInto(task, muxed, file)
        } finally {
            for (temp in listOf(videoFile, audioFile, muxed)) File(temp).delete()
        }
    } else {
        task.statusListener?.onProcessing(task.downloadId)
    }

    // The URI and length are looked up before COMPLETED is set, so onFileCreated gets the final
    // file's location and size.
    val helper = task.safHelper
    val uri = helper.findUri(task.context, file, false)
    val size = helper.getFileLength(file)
    task.updateStatus(DownloadStatus.COMPLETED)
    task.statusListener?.onFileCreated(task.downloadId, uri, file, size)
}

/** Writes the video tracks of [videoPath] and the audio tracks of [audioPath] into one MP4. */
private fun muxStreams(videoPath: String, audioPath: String, outPath: String) {
    val muxer = MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    val extractors = ArrayList<Pair<MediaExtractor, Map<Int, Int>>>()
    try {
        // Only the video tracks of the first file and the audio tracks of the second are selected.
        // Each map sends an extractor track index to the muxer track that addTrack returned, e.g.
        // {0=0} for the video file and {0=1} for the audio file.
        for ((path, kind) in listOf(videoPath to "video/", audioPath to "audio/")) {
            val extractor = MediaExtractor()
            extractor.setDataSource(path)
            val map = HashMap<Int, Int>()
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.getString(MediaFormat.KEY_MIME)?.startsWith(kind) == true) {
                    extractor.selectTrack(i)
                    map[i] = muxer.addTrack(format)
                }
            }
            extractors.add(extractor to map)
        }
        // MediaMuxer takes tracks only before start, so every track is added in the loop above
        // first.
        muxer.start()
        // Holds one sample at a time; 1 shl 20 is 1,048,576 bytes.
        val buffer = ByteBuffer.allocate(1 shl 20)
        val info = MediaCodec.BufferInfo()
        // All samples of the video file are written before any sample of the audio file.
        for ((extractor, map) in extractors) {
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                // A negative size means the extractor has no samples left.
                if (size < 0) break
                val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                info.set(0, size, extractor.sampleTime, flags)
                // A sample from a track index that has no muxer track is skipped.
                map[extractor.sampleTrackIndex]?.let { muxer.writeSampleData(it, buffer, info) }
                extractor.advance()
            }
        }
        muxer.stop()
    } finally {
        // Runs even when start or stop throws, releasing the muxer and every extractor created so
        // far.
        muxer.release()
        extractors.forEach { it.first.release() }
    }
}

/** Copies a finished local file to [target], which may lie in a folder reached through SAF. */
private fun copyInto(task: HlsDownloadTask, source: String, target: String) {
    // This is the stream opened for the target. A null stream becomes an IOException, and use
    // closes both streams after the copy.
    val out = task.safHelper.getDocumentFile(task.context, target, null)
        ?: throw IOException("Could not create out stream for $target")
    out.use { o -> FileInputStream(source).use { it.copyTo(o) } }
}
