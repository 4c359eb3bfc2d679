package com.code.app.downloader.hls.db;

import androidx.room.RoomDatabase;

import com.code.app.downloader.hls.db.dao.DownloadDao;

/**
 * Room database for HLS downloads; DownloadDao is its only DAO accessor.
 */
public abstract class HLSDatabase extends RoomDatabase {
    public abstract DownloadDao getDownloadDao();
}
