package com.code.app.downloader.hls.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

import com.code.app.downloader.hls.db.dao.DownloadDao;

/**
 * Room database for HLS downloads; DownloadDao is its only DAO accessor.
 */
public abstract class HLSDatabase extends RoomDatabase {
    public abstract DownloadDao getDownloadDao();

    /** Lets the schema's open delegate start the invalidation tracker on an opened connection. */
    public final void internalInitInvalidationTrackerFor(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
