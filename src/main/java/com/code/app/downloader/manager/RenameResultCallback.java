/*
 * Completion callback for a file rename, invoked with a Throwable that is null on success. On
 * failure it passes the original update and null to the result callback, then sets an error on the
 * tracked update for this id and notifies listeners with ERROR. On success it queries downloads
 * again and hands the result to a RenameQueryHandler.
 */
package com.code.app.downloader.manager;

import callbacks.ResultCallback;

import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadUpdate;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RenameResultCallback implements Function1 {
    public final ResultCallback callback;
    public final DownloadUpdate update;
    public final DownloadManager2 manager;
    public final int downloadId;
    public final String newPath;
    public final String displayName;

    public RenameResultCallback(ResultCallback resultCallback, DownloadUpdate downloadUpdate, DownloadManager2 downloadManager2, int downloadId, String newPath, String displayName) {
        this.callback = resultCallback;
        this.update = downloadUpdate;
        this.manager = downloadManager2;
        this.downloadId = downloadId;
        this.newPath = newPath;
        this.displayName = displayName;
    }

    @Override
    public final Object invoke(Object p1) {
        Throwable th = (Throwable) p1;
        ResultCallback resultCallback = this.callback;
        DownloadUpdate downloadUpdate = this.update;
        DownloadManager2 downloadManager2 = this.manager;
        int id = this.downloadId;
        if (th != null) {
            // The caller's callback runs before the error is recorded, so it receives the update
            // as it was before the rename.
            resultCallback.invoke(downloadUpdate, null);
            // The update is looked up again by id; if it is no longer tracked, no error is set or
            // sent to listeners.
            DownloadUpdate downloadUpdate2 = downloadManager2.findUpdate(id);
            if (downloadUpdate2 != null) {
                // Only the file name of newPath appears in the message, so /a/b/video.mp4 gives
                // "Could not rename file to video.mp4", and the rename failure is kept as the
                // cause.
                downloadUpdate2.setError(new Exception("Could not rename file to " + new File(this.newPath).getName(), th));
                DownloadManager2.notifyListeners(downloadManager2, DownloadStatus.ERROR, downloadUpdate2);
            }
        } else {
            DownloadManager2.queryDownloads(downloadManager2, false, 0, Integer.MAX_VALUE, new RenameQueryHandler(id, resultCallback, downloadManager2, downloadUpdate, this.displayName));
        }
        return Unit.INSTANCE;
    }
}
