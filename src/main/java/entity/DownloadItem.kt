package entity

/**
 * One row of table HLSDownload. The fields stand in the column order of DownloadItemBinder
 * (positions 1 to 33); the names the HLS engine uses are the columns it reads and writes.
 */
class DownloadItem {
    @JvmField var id: Int = 0
    @JvmField var nStreams: String? = null
    @JvmField var sPlaylist: String? = null
    @JvmField var sQuality: String? = null
    @JvmField var filePath: String? = null
    @JvmField var url: String = ""
    @JvmField var sETag: String? = null
    @JvmField var sETagOnLastValidation: String? = null
    @JvmField var fileName: String = ""
    @JvmField var bRelativePath: Boolean = false
    @JvmField var bPathFallBack: Boolean = false
    @JvmField var nLastModTime: Long = 0
    @JvmField var sMimeType: String? = null
    /** A DownloadStatus name. */
    @JvmField var status: String = "ADDED"
    @JvmField var bUserInteraction: Long = 0
    @JvmField var fileUri: String? = null
    /** Number of segments of the media playlist. */
    @JvmField var segments: Int = 0
    @JvmField var nStartTime: Long = 0
    @JvmField var nDateAdded: Long = 0
    /** Start and end of the requested time range in ms; null for the whole stream. */
    @JvmField var startOffset: Long? = null
    @JvmField var endOffset: Long? = null
    /** Bandwidth of the chosen variant; null picks the highest. */
    @JvmField var totalLength: Long? = null
    @JvmField var mPlaylistAudioType: String? = null
    @JvmField var audioBitRate: Long? = null
    /** URL of the separate audio playlist, if the variant has one. */
    @JvmField var localUrl: String? = null
    /** Index of the last written segment. */
    @JvmField var bitrate: Int = 0
    @JvmField var totalBytes: Long = 0
    @JvmField var bytesDone: Long = 0
    @JvmField var updateTime: Long = 0
    @JvmField var downloadJSON: String? = null
    /** Bytes written to the output file. */
    @JvmField var duration: Long = 0
    @JvmField var lastSaveTime: Long = 0
    @JvmField var createTime: Long = 0

    /** Set when a field changed since the row was read; not a column. */
    @JvmField var changed: Boolean = false

    val path: String get() = filePath ?: ""

    fun progress(): Float = if (totalBytes > 0) bytesDone.toFloat() / totalBytes else 0f
}
