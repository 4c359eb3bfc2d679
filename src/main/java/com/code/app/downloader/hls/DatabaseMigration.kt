package com.code.app.downloader.hls

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.code.app.downloader.hls.db.dao.DownloadItemColumns

/**
 * One schema step of HLSDatabase (step [kind] goes from version [from] to [to]). The steps before 7
 * change nothing on their own; the step to 7 rebuilds table HLSDownload in its current shape and
 * copies over every column that the old table already had, giving the new columns their defaults.
 */
class DatabaseMigration(from: Int, to: Int, val kind: Int) : Migration(from, to) {

    override fun migrate(db: SupportSQLiteDatabase) {
        if (endVersion != 7) return
        val table = DownloadItemColumns.TABLE
        val old = HashSet<String>()
        db.query("PRAGMA table_info(`$table`)").use { c ->
            val nameIndex = c.getColumnIndex("name")
            while (c.moveToNext()) old.add(c.getString(nameIndex))
        }
        if (old.isEmpty()) {
            db.execSQL(DownloadItemColumns.CREATE_SQL)
            return
        }
        db.execSQL("ALTER TABLE `$table` RENAME TO `${table}_old`")
        db.execSQL(DownloadItemColumns.CREATE_SQL)
        val values = DownloadItemColumns.NAMES.joinToString(",") { name ->
            val type = DownloadItemColumns.TYPES.getValue(name)
            val default = when {
                !type.endsWith("NOT NULL") -> "NULL"
                name == "status" -> "'ADDED'"
                type.startsWith("TEXT") -> "''"
                else -> "0"
            }
            if (name in old) "IFNULL(`$name`, $default)" else default
        }
        db.execSQL("INSERT INTO `$table` (${DownloadItemColumns.LIST}) SELECT $values FROM `${table}_old`")
        db.execSQL("DROP TABLE `${table}_old`")
    }
}
