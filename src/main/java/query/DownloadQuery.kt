package query

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.SortOrder

/** One page of the download list: sorted, filtered by status (UNKNOWN: all) and file type (-1: all). */
data class DownloadQuery(
    val page: Int,
    val sortOrder: SortOrder,
    val status: DownloadStatus,
    val fileType: Int
)
