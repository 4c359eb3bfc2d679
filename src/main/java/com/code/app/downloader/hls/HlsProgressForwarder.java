/*
 * Adapts the boxed progress callback to an HlsDownloadListener. Each report is unboxed to
 * primitives and handed to a listener fetched from the task at the moment of the call, so a
 * listener set or replaced on the task later still receives the next report. Which of the task's
 * two listeners is used depends only on the type fixed at construction.
 */
package com.code.app.downloader.hls;

import progress.ProgressCallback;

/**
 * Forwards progress reports to one of the task's listeners; {@code type} 1 selects the
 * progress listener, every other value the status listener.
 */
public final class HlsProgressForwarder implements ProgressCallback {
    public final int type;
    public final HlsDownloadTask task;

    public HlsProgressForwarder(HlsDownloadTask hlsDownloadTask, int type) {
        this.type = type;
        this.task = hlsDownloadTask;
    }

    @Override
    public final void onProgress(Integer id, Float progress, Long speed, Long size, Long estimatedSize, Long downloaded, Integer connections, Integer chunks, Long eta) {
        int currentType = this.type;
        HlsDownloadTask hlsDownloadTask = this.task;
        switch (currentType) {
            // Case 0 and the default branch run the same code, so a caller passing 0, 2 or -1 gets
            // identical routing to the status listener.
            case 0:
                // Every argument is unboxed before the listener check, so a null argument throws
                // NullPointerException even when no listener is set; callers must pass all nine
                // values.
                int intValue = id.intValue();
                float floatValue = progress.floatValue();
                long longValue = speed.longValue();
                long longValue2 = size.longValue();
                long longValue3 = estimatedSize.longValue();
                long longValue4 = downloaded.longValue();
                int intValue2 = connections.intValue();
                int intValue3 = chunks.intValue();
                long longValue5 = eta.longValue();
                HlsDownloadListener statusListener = hlsDownloadTask.getStatusListener();
                // With no status listener the report is dropped silently; the listener is read per
                // report rather than cached, so no stale reference is kept.
                if (statusListener != null) {
                    statusListener.onProgress(intValue, floatValue, longValue, longValue2, longValue3, longValue4, intValue2, intValue3, longValue5);
                    return;
                }
                return;
            case 1:
                int intValue4 = id.intValue();
                float floatValue2 = progress.floatValue();
                long longValue6 = speed.longValue();
                long longValue7 = size.longValue();
                long longValue8 = estimatedSize.longValue();
                long longValue9 = downloaded.longValue();
                int intValue5 = connections.intValue();
                int intValue6 = chunks.intValue();
                long longValue10 = eta.longValue();
                // Only this branch reads the progress listener, so a task that has only a status
                // listener gets nothing from a type-1 forwarder.
                HlsDownloadListener progressListener = hlsDownloadTask.getProgressListener();
                if (progressListener != null) {
                    progressListener.onProgress(intValue4, floatValue2, longValue6, longValue7, longValue8, longValue9, intValue5, intValue6, longValue10);
                    return;
                }
                return;
            default:
                int intValue7 = id.intValue();
                float floatValue3 = progress.floatValue();
                long longValue11 = speed.longValue();
                long longValue12 = size.longValue();
                long longValue13 = estimatedSize.longValue();
                long longValue14 = downloaded.longValue();
                int intValue8 = connections.intValue();
                int intValue9 = chunks.intValue();
                long longValue15 = eta.longValue();
                HlsDownloadListener statusListener2 = hlsDownloadTask.getStatusListener();
                if (statusListener2 != null) {
                    statusListener2.onProgress(intValue7, floatValue3, longValue11, longValue12, longValue13, longValue14, intValue8, intValue9, longValue15);
                    return;
                }
                return;
        }
    }
}
