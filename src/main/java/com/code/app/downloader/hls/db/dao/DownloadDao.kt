/*
 * Reads and writes the HLSDownload rows through Room's blocking calls. Writes run in a transaction
 * on a writable connection, and reads run on a read-only one without a transaction. Rows are
 * turned back into DownloadItem by DownloadItemColumns.read.
 */
package com.code.app.downloader.hls.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import entity.DownloadItem

/** Data access for table HLSDownload (the DAO that HLSDatabase_Impl builds). */
class DownloadDao(private val db: RoomDatabase) {
    private val insertAdapter = DownloadItemBinder()

    /** Inserts the rows, or replaces those whose id is already stored. */
    @Suppress("UNCHECKED_CAST")
    fun insert(vararg items: DownloadItem) {
        performBlocking(db, false, true) { connection ->
            (insertAdapter as androidx.room.EntityInsertAdapter<Any>).insert(connection, items as Array<Any>)
        }
    }

    fun delete(id: Int) {
        performBlocking(db, false, true) { connection ->
            connection.prepare("DELETE FROM `${DownloadItemColumns.TABLE}` WHERE `id` = ?").use {
                // Deleting an id that is not stored changes nothing.
                it.bindLong(1, id.toLong())
                it.step()
            }
        }
    }

    fun getAll(): List<DownloadItem> = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT * FROM `${DownloadItemColumns.TABLE}`").use {
            val rows = ArrayList<DownloadItem>()
            // step returns true while a row remains, so an empty table gives an empty list.
            while (it.step()) rows.add(DownloadItemColumns.read(it))
            rows
        }
    }
}
