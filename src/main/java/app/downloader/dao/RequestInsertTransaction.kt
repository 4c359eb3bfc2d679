/*
 * Runs one write of a single Download on the connection it receives. Kind 0 goes through the
 * update adapter, and any kind other than 0 or 1 goes through the delete adapter; both return
 * null. Kind 1 binds the row with the insert adapter, steps the INSERT and returns the new row id.
 */
package app.downloader.dao

import androidx.sqlite.SQLiteConnection

// kind 0 updates, kind 1 inserts, any other kind runs the third adapter for [param]
class RequestInsertTransaction(val dao: ScrapeContext, val param: Download, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(sQLiteConnection: Any?): Any? {
        // A non-connection argument throws here, whatever the kind.
        sQLiteConnection as SQLiteConnection
        when (kind) {
            0 -> {
                (dao.updateAdapter as RequestUpdateAdapter).i(sQLiteConnection, param)
                return null
            }
            1 -> {
                val insertAdapter = dao.insertAdapter as RequestInsertAdapter
                val download = param
                // OR ABORT makes an insert whose _id already exists fail with a constraint error
                // instead of replacing the row. use closes the statement even when bind or step
                // throws.
                sQLiteConnection.prepare("INSERT OR ABORT INTO `requests` (`_id`,`_namespace`,`_url`,`_file`,`_group`,`_priority`,`_headers`,`_written_bytes`,`_total_bytes`,`_status`,`_error`,`_network_type`,`_created`,`_tag`,`_enqueue_action`,`_identifier`,`_download_on_enqueue`,`_extras`,`_auto_retry_max_attempts`,`_auto_retry_attempts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").use { statement ->
                    insertAdapter.bind(statement, download)
                    statement.step()
                }
                // the new row id, or -1 when no row was changed
                val rowId: Long
                if (androidx.room.util.a_2.k(sQLiteConnection) == 0) {
                    rowId = -1L
                } else {
                    // last_insert_rowid is read on the same connection right after the insert, so
                    // no other insert on that connection may run in between.
                    rowId = sQLiteConnection.prepare("SELECT last_insert_rowid()").use { statement ->
                        statement.step()
                        statement.getLong(0)
                    }
                }
                return rowId
            }
            else -> {
                (dao.deleteAdapter as RequestDeleteAdapter).i(sQLiteConnection, param)
                return null
            }
        }
    }
}
