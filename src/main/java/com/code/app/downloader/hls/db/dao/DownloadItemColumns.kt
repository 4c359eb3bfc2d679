/*
 * Describes the HLSDownload table in one place. The ordered column list drives the column names,
 * the SQL types, the quoted column list, the placeholders, the CREATE statement and the TableInfo
 * that Room checks the table against. read goes the other way, filling a DownloadItem from one row
 * by column name.
 */
package com.code.app.downloader.hls.db.dao

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteStatement
import entity.DownloadItem

/** The columns of table HLSDownload, in DownloadItemBinder's order, with their SQL types. */
object DownloadItemColumns {
    const val TABLE = "HLSDownload"

    /**
     * This order is the order of LIST and PLACEHOLDERS, so it has to stay in step with the order
     * in which DownloadItemBinder binds values. There are 33 columns, with id first.
     */
    private val COLUMNS = listOf(
        "id" to "INTEGER NOT NULL", "nStreams" to "TEXT", "sPlaylist" to "TEXT", "sQuality" to "TEXT",
        "filePath" to "TEXT", "url" to "TEXT NOT NULL", "sETag" to "TEXT", "sETagOnLastValidation" to "TEXT",
        "fileName" to "TEXT NOT NULL", "bRelativePath" to "INTEGER NOT NULL", "bPathFallBack" to "INTEGER NOT NULL",
        "nLastModTime" to "INTEGER NOT NULL", "sMimeType" to "TEXT", "status" to "TEXT NOT NULL",
        "bUserInteraction" to "INTEGER NOT NULL", "fileUri" to "TEXT", "segments" to "INTEGER NOT NULL",
        "nStartTime" to "INTEGER NOT NULL", "nDateAdded" to "INTEGER NOT NULL", "startOffset" to "INTEGER",
        "endOffset" to "INTEGER", "totalLength" to "INTEGER", "mPlaylistAudioType" to "TEXT",
        "audioBitRate" to "INTEGER", "localUrl" to "TEXT", "bitrate" to "INTEGER NOT NULL",
        "totalBytes" to "INTEGER NOT NULL", "bytesDone" to "INTEGER NOT NULL", "updateTime" to "INTEGER NOT NULL",
        "downloadJSON" to "TEXT", "duration" to "INTEGER NOT NULL", "lastSaveTime" to "INTEGER NOT NULL",
        "createTime" to "INTEGER NOT NULL",
    )

    @JvmField val NAMES: List<String> = COLUMNS.map { it.first }
    @JvmField val TYPES: Map<String, String> = COLUMNS.toMap()
    /**
     * Gives "`id`,`nStreams`,...,`createTime`", and PLACEHOLDERS is 33 question marks joined by
     * commas.
     */
    @JvmField val LIST: String = NAMES.joinToString(",") { "`$it`" }
    @JvmField val PLACEHOLDERS: String = NAMES.joinToString(",") { "?" }
    /**
     * Gives CREATE TABLE IF NOT EXISTS `HLSDownload` (`id` INTEGER NOT NULL, `nStreams` TEXT, ...,
     * PRIMARY KEY(`id`)), so a table that is already there is left untouched.
     */
    @JvmField val CREATE_SQL: String = "CREATE TABLE IF NOT EXISTS `$TABLE` (" +
        COLUMNS.joinToString(", ") { "`${it.first}` ${it.second}" } + ", PRIMARY KEY(`id`))"

    /** The table as Room expects to find it. */
    fun tableInfo(): TableInfo {
        val columns = LinkedHashMap<String, TableInfo.Column>()
        for ((name, type) in COLUMNS) {
            // The affinity is the type's first word ("INTEGER NOT NULL" gives INTEGER, and "TEXT"
            // stays TEXT). notNull follows the NOT NULL suffix, and only id has primary key
            // position 1.
            columns[name] = TableInfo.Column(
                name, type.substringBefore(' '), type.endsWith("NOT NULL"), if (name == "id") 1 else 0,
                null, TableInfo.CREATED_FROM_ENTITY
            )
        }
        // No foreign keys or indices are declared.
        return TableInfo(TABLE, columns, HashSet(), HashSet())
    }

    /** Reads the current row of a SELECT * statement. */
    fun read(stmt: SQLiteStatement): DownloadItem {
        val index = HashMap<String, Int>()
        // Columns are found by name, so their order in the result does not matter, and a column
        // missing from it reads as null, the same as SQL NULL.
        for (i in 0 until stmt.getColumnCount()) index[stmt.getColumnName(i)] = i
        fun str(name: String): String? = index[name]?.takeUnless { stmt.isNull(it) }?.let { stmt.getText(it) }
        fun lng(name: String): Long? = index[name]?.takeUnless { stmt.isNull(it) }?.let { stmt.getLong(it) }
        return DownloadItem().apply {
            // NOT NULL columns fall back to 0, "" or "ADDED" when absent, and nullable columns
            // stay null. Flags are true only for 1, so 0, 2 or null give false.
            id = lng("id")?.toInt() ?: 0
            nStreams = str("nStreams"); sPlaylist = str("sPlaylist"); sQuality = str("sQuality")
            filePath = str("filePath"); url = str("url") ?: ""; sETag = str("sETag")
            sETagOnLastValidation = str("sETagOnLastValidation"); fileName = str("fileName") ?: ""
            bRelativePath = lng("bRelativePath") == 1L; bPathFallBack = lng("bPathFallBack") == 1L
            nLastModTime = lng("nLastModTime") ?: 0; sMimeType = str("sMimeType")
            status = str("status") ?: "ADDED"; bUserInteraction = lng("bUserInteraction") ?: 0
            fileUri = str("fileUri"); segments = lng("segments")?.toInt() ?: 0
            nStartTime = lng("nStartTime") ?: 0; nDateAdded = lng("nDateAdded") ?: 0
            startOffset = lng("startOffset"); endOffset = lng("endOffset"); totalLength = lng("totalLength")
            mPlaylistAudioType = str("mPlaylistAudioType"); audioBitRate = lng("audioBitRate")
            localUrl = str("localUrl"); bitrate = lng("bitrate")?.toInt() ?: 0
            totalBytes = lng("totalBytes") ?: 0; bytesDone = lng("bytesDone") ?: 0
            updateTime = lng("updateTime") ?: 0; downloadJSON = str("downloadJSON")
            duration = lng("duration") ?: 0; lastSaveTime = lng("lastSaveTime") ?: 0
            createTime = lng("createTime") ?: 0
        }
    }
}
