/*
 * Supplies the UPDATE statement for the requests table and binds a Download to it. d returns the
 * SQL, and b fills its twenty-one placeholders: the first twenty hold the new column values and
 * the last holds the WHERE key.
 */
package app.downloader.dao

import androidx.sqlite.SQLiteStatement

class RequestUpdateAdapter(val adCache: ScrapeContext) : eb.m_2() {
    /**
     * Under OR REPLACE, if the new values clash with a uniqueness constraint on another row,
     * SQLite deletes that row and the update goes ahead instead of failing.
     */
    override fun d(): String {
        return "UPDATE OR REPLACE `requests` SET `_id` = ?,`_namespace` = ?,`_url` = ?,`_file` = ?,`_group` = ?,`_priority` = ?,`_headers` = ?,`_written_bytes` = ?,`_total_bytes` = ?,`_status` = ?,`_error` = ?,`_network_type` = ?,`_created` = ?,`_tag` = ?,`_enqueue_action` = ?,`_identifier` = ?,`_download_on_enqueue` = ?,`_extras` = ?,`_auto_retry_max_attempts` = ?,`_auto_retry_attempts` = ? WHERE `_id` = ?"
    }

    /**
     * Positions 1 to 20 follow the SET list order, which is the same order RequestInsertAdapter
     * uses for the INSERT.
     */
    override fun b(sQLiteConnection: SQLiteStatement, item: Any?) {
        val download = item as Download
        sQLiteConnection.bindLong(1, download.getId().toLong())
        if (download.getNamespace() == null) {
            sQLiteConnection.bindNull(2)
        } else {
            sQLiteConnection.bindText(2, download.getNamespace())
        }
        if (download.getUrl() == null) {
            sQLiteConnection.bindNull(3)
        } else {
            sQLiteConnection.bindText(3, download.getUrl())
        }
        if (download.getFile() == null) {
            sQLiteConnection.bindNull(4)
        } else {
            sQLiteConnection.bindText(4, download.getFile())
        }
        sQLiteConnection.bindLong(5, download.getGroup().toLong())
        sQLiteConnection.bindLong(6, download.getPriority().value.toLong())
        // Headers and extras are bound as converted text, never NULL.
        sQLiteConnection.bindText(7, io.reactivex.rxjava3.internal.operators.observable.a_2.U(download.getHeaders()))
        sQLiteConnection.bindLong(8, download.getDownloaded())
        sQLiteConnection.bindLong(9, download.getTotal())
        sQLiteConnection.bindLong(10, download.getStatus().value.toLong())
        sQLiteConnection.bindLong(11, download.getError().value.toLong())
        sQLiteConnection.bindLong(12, download.getNetworkType().value.toLong())
        sQLiteConnection.bindLong(13, download.getCreated())
        if (download.getTag() == null) {
            sQLiteConnection.bindNull(14)
        } else {
            sQLiteConnection.bindText(14, download.getTag())
        }
        sQLiteConnection.bindLong(15, download.getEnqueueAction().value.toLong())
        sQLiteConnection.bindLong(16, download.getIdentifier())
        // The flag is stored as 1 or 0, which matches the non-zero check used on read.
        sQLiteConnection.bindLong(17, if (download.getDownloadOnEnqueue()) 1L else 0L)
        sQLiteConnection.bindText(18, io.reactivex.rxjava3.internal.operators.observable.a_2.P(download.getExtras()))
        sQLiteConnection.bindLong(19, download.getAutoRetryMaxAttempts().toLong())
        sQLiteConnection.bindLong(20, download.getAutoRetryAttempts().toLong())
        // The WHERE key is the same id bound at position 1, so _id never changes: a Download with
        // id 42 runs SET _id = 42 … WHERE _id = 42 and matches only its own row.
        sQLiteConnection.bindLong(21, download.getId().toLong())
    }
}
