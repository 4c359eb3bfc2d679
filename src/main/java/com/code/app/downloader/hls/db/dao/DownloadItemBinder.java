/*
 * Writes a download entity as one row of the HLSDownload table. The query text replaces any
 * conflicting row, and the bind step copies each entity field into its positional parameter in a
 * fixed order that must match the column list. Nullable strings and boxed numbers become SQL NULL,
 * booleans become 0 or 1, and all other numbers are stored as integers.
 */
package com.code.app.downloader.hls.db.dao;

import androidx.room.EntityInsertAdapter;

import entity.DownloadItem;

import androidx.sqlite.SQLiteStatement;

// Binds every column of a download row to the statement's parameters 1 to 33.
public final class DownloadItemBinder extends EntityInsertAdapter {

    @Override
    protected final String createQuery() {
        // INSERT OR REPLACE makes saving an existing download overwrite its row instead of failing
        // on a constraint conflict; SQLite does this by deleting the old row and inserting the new
        // one.
        return "INSERT OR REPLACE INTO `HLSDownload` (" + DownloadItemColumns.LIST + ") VALUES ("
                + DownloadItemColumns.PLACEHOLDERS + ")";
    }


    /**
     * Parameter positions are tied to the order of DownloadItemColumns.LIST; adding or reordering
     * a column there means shifting every index below, or values land in the wrong columns.
     */
    public final void bind(SQLiteStatement statement, Object item) {
        // The cast assumes only DownloadItem instances are passed; any other object throws
        // ClassCastException.
        DownloadItem downloadItem = (DownloadItem) item;
        statement.bindLong(1, downloadItem.id);
        // Each nullable text field is read once into str and bound as NULL when absent, so a
        // missing value is stored as SQL NULL rather than as text.
        String str = downloadItem.nStreams;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, str);
        }
        str = downloadItem.sPlaylist;
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, str);
        }
        str = downloadItem.sQuality;
        if (str == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, str);
        }
        str = downloadItem.filePath;
        if (str == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, str);
        }
        str = downloadItem.url;
        if (str == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, str);
        }
        str = downloadItem.sETag;
        if (str == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, str);
        }
        str = downloadItem.sETagOnLastValidation;
        if (str == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, str);
        }
        str = downloadItem.fileName;
        if (str == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, str);
        }
        // Booleans are stored as integers, true as 1 and false as 0, so reading code must map them
        // back the same way.
        statement.bindLong(10, (long) (downloadItem.bRelativePath ? 1 : 0));
        statement.bindLong(11, (long) (downloadItem.bPathFallBack ? 1 : 0));
        statement.bindLong(12, downloadItem.nLastModTime);
        str = downloadItem.sMimeType;
        if (str == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, str);
        }
        // status is bound without a null check, so every entity saved through this binder must
        // carry a status.
        statement.bindText(14, downloadItem.status);
        statement.bindLong(15, downloadItem.bUserInteraction);
        str = downloadItem.fileUri;
        if (str == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, str);
        }
        statement.bindLong(17, downloadItem.segments);
        statement.bindLong(18, downloadItem.nStartTime);
        statement.bindLong(19, downloadItem.nDateAdded);
        // The boxed offsets and length keep unknown apart from zero: a null startOffset stores
        // NULL, while 0 stores 0.
        if (downloadItem.startOffset == null) {
            statement.bindNull(20);
        } else {
            statement.bindLong(20, downloadItem.startOffset.longValue());
        }
        if (downloadItem.endOffset == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, downloadItem.endOffset.longValue());
        }
        if (downloadItem.totalLength == null) {
            statement.bindNull(22);
        } else {
            statement.bindLong(22, downloadItem.totalLength.longValue());
        }
        str = downloadItem.mPlaylistAudioType;
        if (str == null) {
            statement.bindNull(23);
        } else {
            statement.bindText(23, str);
        }
        // audioBitRate likewise stores NULL when unknown, unlike bitrate at parameter 26, which is
        // a primitive and always stores a number.
        if (downloadItem.audioBitRate == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, downloadItem.audioBitRate.longValue());
        }
        str = downloadItem.localUrl;
        if (str == null) {
            statement.bindNull(25);
        } else {
            statement.bindText(25, str);
        }
        statement.bindLong(26, downloadItem.bitrate);
        statement.bindLong(27, downloadItem.totalBytes);
        statement.bindLong(28, downloadItem.bytesDone);
        statement.bindLong(29, downloadItem.updateTime);
        str = downloadItem.downloadJSON;
        if (str == null) {
            statement.bindNull(30);
        } else {
            statement.bindText(30, str);
        }
        statement.bindLong(31, downloadItem.duration);
        statement.bindLong(32, downloadItem.lastSaveTime);
        statement.bindLong(33, downloadItem.createTime);
    }
}
