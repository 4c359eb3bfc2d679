package com.code.app.downloader.model

import java.io.Serializable

/** Counts and byte totals over a set of downloads. */
data class DownloadSummary(
    val total: Int,
    val queued: Int,
    val completed: Int,
    val active: Int,
    val failed: Int,
    val downloadedBytes: Long,
    val totalBytes: Long
) : Serializable {
    /** The settings' names: every download counted, and those of them that completed. */
    val enabledCount: Int get() = total
    val successCount: Int get() = completed
}
