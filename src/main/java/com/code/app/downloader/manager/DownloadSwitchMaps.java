/*
 * Builds, once at class load, two tables that turn SortOrder and DownloadStatus ordinals into
 * switch case labels, 1 to 6 and 1 to 8. Slots are found through ordinal(), so reordering either
 * enum keeps each constant's label.
 */
package com.code.app.downloader.manager;

import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.SortOrder;

// Lookup tables mapping enum ordinals to switch case labels.
public abstract class DownloadSwitchMaps {
    public static final int[] $SwitchMap$com$code$app$downloader$model$SortOrder;
    public static final int[] $SwitchMap$com$code$app$downloader$model$DownloadStatus;

    static {
        int[] sortOrderMap = new int[SortOrder.values().length];
        try {
            // If a constant is removed from the enum, reading it throws NoSuchFieldError; the
            // catch skips that slot and leaves it 0, so switches on the remaining constants still
            // work. SIZE_DESC, for example, lands on label 6.
            sortOrderMap[SortOrder.TITLE_ASC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrderMap[SortOrder.TITLE_DESC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrderMap[SortOrder.CREATED_ASC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrderMap[SortOrder.CREATED_DESC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrderMap[SortOrder.SIZE_ASC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrderMap[SortOrder.SIZE_DESC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$code$app$downloader$model$SortOrder = sortOrderMap;
        // Any DownloadStatus not listed below keeps label 0 and takes the switch's default branch.
        int[] statusMap = new int[DownloadStatus.values().length];
        try {
            statusMap[DownloadStatus.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.QUEUED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.ADDED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.CANCELLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.PAUSED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$code$app$downloader$model$DownloadStatus = statusMap;
    }
}
