/*
 * Builds, once at class load, a table that turns an EngineStatus ordinal into a switch case label
 * from 1 to 10. The slots are written at hard-coded indices rather than through ordinal(), so the
 * labels stay correct only while EngineStatus keeps its current order.
 */
package com.code.app.downloader.manager;

import com.code.app.downloader.model.DownloadStatus;

import engine.EngineStatus;
import engine.EngineStatusCompanion;

// Lookup tables mapping enum ordinals to switch case labels; the engine status ordinals are fixed indices.
public abstract class DownloadStateSwitchMaps {
    /**
     * Indexed by EngineStatus ordinal; each value is a case label, and 0 means the status has no
     * case.
     */
    public static final int[] $SwitchMap$engine$EngineStatus;

    static {
        // Sized from the enum's value count, so any status beyond index 9 gets a slot that stays 0
        // and falls to the switch's default. For example, ordinal 9 yields label 1 and ordinal 0
        // yields label 10.
        int[] engineStatusMap = new int[EngineStatus.values().length];
        try {
            // EngineStatus must have at least ten values, because index 9 is written directly; the
            // catch covers only NoSuchFieldError, so a shorter enum would make class
            // initialization fail.
            engineStatusMap[9] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading the companion field inside each try means that, if it is missing, the
            // NoSuchFieldError skips that one label instead of aborting the whole table.
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[3] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[2] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EngineStatusCompanion companion = EngineStatus.Companion;
            engineStatusMap[0] = 10;
        } catch (NoSuchFieldError e) {}
        // This DownloadStatus table is not stored; the field below holds the
        // engineStatusMap labels.
        int[] statusMap = new int[DownloadStatus.values().length];
        try {
            statusMap[DownloadStatus.QUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.DOWNLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DownloadStatus.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Only the engine table is published; every switch over EngineStatus reads this array.
        $SwitchMap$engine$EngineStatus = engineStatusMap;
    }
}
