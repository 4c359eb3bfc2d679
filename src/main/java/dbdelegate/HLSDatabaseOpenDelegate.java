/*
 * Room calls these hooks to create, drop, check and open the HLSDownload schema at version 7,
 * recording the identity hash so that later opens can compare against it.
 */
package dbdelegate;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.code.app.downloader.hls.db.HLSDatabase_Impl;
import com.code.app.downloader.hls.db.dao.DownloadItemColumns;

/** Creates, checks and opens the schema of HLSDatabase, version 7. */
public final class HLSDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Serves as both identity and legacy hash and is written into room_master_table, so all three
     * agree.
     */
    private static final String IDENTITY_HASH = "hls-downloads-7-HLSDownload-33";

    private final HLSDatabase_Impl database;

    public HLSDatabaseOpenDelegate(HLSDatabase_Impl database) {
        super(7, IDENTITY_HASH, IDENTITY_HASH);
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, DownloadItemColumns.CREATE_SQL);
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads the hash from the fixed row id 42; INSERT OR REPLACE keeps just that one row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Leaves room_master_table in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `HLSDownload`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Starts invalidation tracking on every open so observers of HLSDownload hear of writes.
        database.internalInitInvalidationTrackerFor(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        TableInfo expected = DownloadItemColumns.INSTANCE.tableInfo();
        TableInfo existing = TableInfo.read(connection, "HLSDownload");
        // A column mismatch returns false with the expected and found tables in the message, which
        // Room raises as an error.
        if (!expected.equals(existing)) {
            return new ValidationResult(false, "HLSDownload(entity.DownloadItem).\n Expected:\n" + expected
                    + "\n Found:\n" + existing);
        }
        return new ValidationResult(true, null);
    }
}
