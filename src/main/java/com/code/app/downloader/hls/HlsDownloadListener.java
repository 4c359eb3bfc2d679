/*
 * Receives events for one download identified by an int id: state changes, a created file with its
 * uri, path and size, failures with their Throwable, and progress snapshots.
 */
package com.code.app.downloader.hls;

import android.net.Uri;

public interface HlsDownloadListener {
    void onFileCreated(int downloadId, Uri uri, String path, long size);

    void onError(Throwable error, int downloadId);

    void onCancelled(int downloadId);

    void onProcessing(int downloadId);

    void onDownloading(int downloadId);

    void onCancelling(int downloadId);

    void onConnecting(int downloadId);

    void onProgress(
            int downloadId,
            float progress,
            long speed,
            long size,
            long estimatedSize,
            long downloaded,
            int connections,
            int chunks,
            long eta);
}
