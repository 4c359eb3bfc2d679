/*
 * Room database implementation for the HLSDownload table. It builds the invalidation tracker and
 * the open delegate, declares no auto-migrations and no type converters, and hands out one shared
 * DownloadDao that is created lazily on first request.
 */
package com.code.app.downloader.hls.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import com.code.app.downloader.hls.db.dao.DownloadDao;

import dbdelegate.HLSDatabaseOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HLSDatabase_Impl extends HLSDatabase {
    public volatile DownloadDao _downloadDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are tracked, only HLSDownload itself.
        HashMap hashMap = new HashMap<>(0);
        HashMap hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "HLSDownload");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new HashSet<>();
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new HLSDatabaseOpenDelegate(this);
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap<>();
        // DownloadDao is listed with an empty list, meaning it needs no type converters.
        hashMap.put(DownloadDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "HLSDownload");
    }

    @Override
    public final DownloadDao getDownloadDao() {
        DownloadDao downloadDao;
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads that both saw null from creating two
        // DAOs.
        if (this._downloadDao != null) {
            return this._downloadDao;
        }
        synchronized (this) {
            if (this._downloadDao == null) {
                this._downloadDao = new DownloadDao(this);
            }
            downloadDao = this._downloadDao;
        }
        return downloadDao;
    }
}
