/*
 * Fetches an HLS playlist over HTTP and parses it into a root FileInfo with one child per variant
 * stream, then hands it to a callback and, with autoSave, to the owner's download. startFetch
 * reads every line on Dispatchers.IO inside a coroutine stored as owner.job, then makes two
 * passes: one collects EXT-X-MEDIA renditions, and one pairs each BANDWIDTH header with the URI
 * line after it. deliverResult picks the stream. A failure retries the whole fetch up to twice
 * before reporting a FetchError.
 */
package com.code.app.downloader.hls

import android.webkit.URLUtil
import com.code.app.downloader.FileNames
import com.code.app.downloader.model.Dimensions
import com.code.app.downloader.model.FileInfo
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * HLS Master Playlist Parser Task (IO + Retry)
 * Fetches the .m3u8 master playlist over the network, parses it into a structured variant tree,
 * handles connection retries, and dispatches the resolved stream to the HLS Download Engine.
 */
class PlaylistLoader(
    val owner: HlsDownloadTask,
    private val outfile: String,
    private val playlistUrl: URL,
    private val autoSave: Boolean,
    private var callback: DownloadCallback?
) {
    /**
     * Root entry for the playlist itself; each fetch overwrites its isMasterFile and children, and
     * deliverResult falls back to it when no child is chosen.
     */
    private val result = FileInfo(
        url = playlistUrl.toString(),
        fileName = URLUtil.guessFileName(playlistUrl.toString(), null, null).orEmpty(),
    )

    /**
     * Public so DisconnectAndCancelJob, run from outside the job, can close the socket and make a
     * blocked read throw.
     */
    var connection: HttpURLConnection? = null
    /**
     * Never reset, so across all calls of startFetch at most two retries happen, three attempts in
     * total.
     */
    private var retryCount = 0
    private val lines = arrayListOf<String>()
    private var responseCode: Int? = null
    /**
     * Not cleared on retry: once any attempt has seen a BANDWIDTH line it stays true.
     */
    private var variantsFound = false
    private var maxBandwidth: Long = 0L

    /** Same as startFetch. */
    fun load() = startFetch()

    fun startFetch() {
        // A retry reads the playlist again from its first line.
        lines.clear()
        // Each call, including each retry, replaces owner.job, so cancelling owner.job targets the
        // latest attempt.
        owner.job = owner.scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    with(playlistUrl.openConnection() as HttpURLConnection) {
                        connection = this
                        setRequestProperty("User-Agent", (FileNames.getDeviceInfo(owner.context)))
                        connect()

                        // Saved before inputStream is read, because HttpURLConnection throws from
                        // inputStream for error statuses and the FetchError still needs the code.
                        this@PlaylistLoader.responseCode = responseCode
                        BufferedReader(InputStreamReader(inputStream)).use { inputReader ->
                            lateinit var line: String

                            val mediaList = arrayListOf<MediaType>()

                            while (inputReader.readLine().also { if (it != null) line = it } != null) {
                                lines.add(line)

                                // First pass: renditions whose URI does not resolve to a non-empty
                                // URL are dropped, so a variant pointing to them gets no mediaUrl.
                                if (line.contains("#EXT-X-MEDIA")) {
                                    val uri = resolveUrl(h_2.q(line, "URI"), playlistUrl)?.toString()
                                    if (!uri.isNullOrEmpty()) {
                                        mediaList.add(
                                            MediaType(
                                                type = h_2.q(line, "TYPE"),
                                                groupId = h_2.q(line, "GROUP-ID"),
                                                name = h_2.q(line, "NAME"),
                                                uri = uri,
                                                isDefault = h_2.q(line, "DEFAULT"),
                                                language = h_2.q(line, "LANGUAGE")
                                            )
                                        )
                                    }
                                }
                            }

                            var minQualityString = ""
                            var minQualityValue = 0L
                            var maxQualityMedia: MediaType? = null
                            val children = arrayListOf<FileInfo>()
                            // Second pass: lines before the first BANDWIDTH line are skipped;
                            // after that, each BANDWIDTH line sets the attributes, and every later
                            // non-empty line not starting with # becomes a child carrying them.
                            for (l in lines) {
                                if (l.contains("BANDWIDTH")) {
                                    variantsFound = true
                                }

                                if (variantsFound) {
                                    if (l.contains("BANDWIDTH")) {
                                        try {
                                            // Each variant starts without the previous one's
                                            // resolution and audio.
                                            minQualityString = ""
                                            maxQualityMedia = null
                                            // If this throws NumberFormatException, resolution and
                                            // audio stay cleared but minQualityValue keeps the
                                            // previous variant's bandwidth for the next URI line.
                                            val bandWidth = h_2.o(l, "BANDWIDTH").toLong()
                                            minQualityValue = bandWidth
                                            val total = owner.totalLength
                                            maxBandwidth =
                                                if (total > 0 && bandWidth == total) bandWidth else maxOf(
                                                    bandWidth,
                                                    maxBandwidth
                                                )

                                            if (l.contains("RESOLUTION"))
                                                minQualityString = h_2.o(l, "RESOLUTION")

                                            if (l.contains("AUDIO")) {
                                                // Audio is matched by rendition type AUDIO and an
                                                // equal group id; no match leaves mediaUrl null.
                                                maxQualityMedia =
                                                    mediaList.find { it.type == "AUDIO" && it.groupId == h_2.q(l, "AUDIO") }
                                            }
                                        } catch (e: NumberFormatException) {
                                            h_2.k(e.message)
                                        }
                                    } else if (l.isNotEmpty() && !l.startsWith("#")) {
                                        val url = resolveUrl(l, playlistUrl)?.toString()

                                        if (!url.isNullOrEmpty()) {
                                            val fileInfo =
                                                FileInfo(
                                                    url = url,
                                                    fileName = URLUtil.guessFileName(
                                                        url,
                                                        null,
                                                        null
                                                    ).orEmpty(),
                                                    dimensions = Dimensions.parse(minQualityString),
                                                    resolution = minQualityString,
                                                    bandwidth = minQualityValue,
                                                    mediaUrl = maxQualityMedia?.uri
                                                )
                                            children.add(fileInfo)
                                        }
                                    }
                                }
                            }
                            result.isMasterFile = variantsFound
                            // No URI lines give null children, not an empty list. Sorting by
                            // descending bandwidth before distinctBy keeps the highest bandwidth
                            // per resolution: two 1280x720 variants at 3000000 and 2000000 leave
                            // only the 3000000 one. Variants without a resolution are deduplicated
                            // by URL.
                            result.children = children
                                .takeIf { it.isNotEmpty() }
                                ?.sortedByDescending { it.bandwidth }
                                ?.distinctBy { it.resolution.takeUnless { r -> r.isNullOrEmpty() } ?: it.url }
                                ?.toMutableList()
                        }
                    }
                }
                // Runs only after the IO block has returned, so the callback and launchDownload
                // see the finished parse.
                deliverResult()
            } catch (e: Throwable) {
                // A pause (the task cancelled) is no failure: no retry, no error.
                if (owner.status == com.code.app.downloader.model.DownloadStatus.CANCELLED) return@launch
                h_2.l()

                if (retryCount < 2) {
                    retryCount++
                    h_2.k()
                    // The retry launches a new job from inside the failing one, which then ends;
                    // lines is cleared but variantsFound and responseCode carry over.
                    startFetch()
                } else {
                    val error =
                        FetchError(e, code = responseCode ?: -1)
                    callback?.invoke(null, error)
                    owner.statusListener?.onError(
                        error,
                        owner.downloadId
                    )
                }
            }
        }
    }

    /**
     * Disconnecting first makes a read blocked in the IO block fail; when the owner is already
     * CANCELLED, as cancelJob sets it, that failure returns early instead of retrying.
     */
    fun DisconnectAndCancelJob() {
        connection?.disconnect()
        owner.job?.cancel()
    }

    private fun deliverResult() {
        val selected: FileInfo =
            if (variantsFound) {
                val max = owner.totalLength
                // With a known totalLength, the child whose bandwidth matches exactly is chosen;
                // no match falls back to the highest bandwidth.
                if (max > 0 && autoSave) {
                    // With totalLength 2000000 and children at 3000000 and 2000000, the 2000000
                    // child is chosen; with totalLength 2500000, the 3000000 child is. With no
                    // children the root itself is used.
                    result.children
                        ?.firstOrNull { it.bandwidth == max }
                        ?: result.children?.maxByOrNull { it.bandwidth }
                        ?: result
                } else {
                    if (autoSave) {
                        result.children
                            ?.maxByOrNull { it.bandwidth }
                            ?: result
                    } else {
                        // Without autoSave the root goes to the callback with its whole child
                        // list, leaving the choice to the caller.
                        result
                    }
                }
            } else {
                result
            }

        // Both autoSave branches report the selection and then start the download with its URL and
        // audio mediaUrl; for a playlist without variants that is the root's URL.
        if (variantsFound && autoSave) {
            callback?.invoke(selected, null)
            owner.launchDownload(outfile, selected.url, selected.mediaUrl)
        } else if (autoSave) {
            callback?.invoke(selected, null)
            owner.launchDownload(outfile, selected.url, selected.mediaUrl)
        } else {
            callback?.invoke(selected, null)
        }

        // Cleared so a later failure in this job, such as one thrown by launchDownload, cannot
        // invoke the callback a second time.
        callback = null
    }

    /**
     * Resolves relative stream segment paths back to absolute HTTP/HTTPS URLs.
     */
    private fun resolveUrl(path: String, base: URL): URL? {
        val pathToParse = if (path.startsWith("http")) {
            path
        } else if (path.startsWith("/")) {
            base.protocol + "://" + base.authority + path
        } else {
            val baseString = base.toString()
            baseString.substring(0, baseString.lastIndexOf('/') + 1) + path
        }
        return try {
            URL(pathToParse)
        } catch (e: MalformedURLException) {
            h_2.l()

            // Null makes the caller skip that rendition or variant.
            null
        }
    }
}
