/*
 * Builds a lookup table from each DownloadStatus ordinal to a fixed case number from 1 to 12, so
 * switches keep their numbering however the enum orders its constants. Statuses without an entry
 * keep the default of 0.
 */
package com.code.app.view.download;

import com.code.app.downloader.model.DownloadStatus;

public abstract class DownloadStatusOrdinalMap {
    public static final int[] $SwitchMap$com$code$app$downloader$model$DownloadStatus;

    static {
        // The table is sized by the current enum. Each store is wrapped in a NoSuchFieldError
        // catch, so a constant missing at run time leaves its slot at 0 instead of failing class
        // setup. If PAUSED were absent, every other status would still get its number.
        int[] is = new int[DownloadStatus.values().length];
        try {
            is[DownloadStatus.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.ADDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.QUEUED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.PAUSED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.PROCESSING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.COMPLETED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.CANCELLED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.REMOVED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[DownloadStatus.DELETED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$code$app$downloader$model$DownloadStatus = is;
    }
}
