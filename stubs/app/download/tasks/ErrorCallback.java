// Stands in for a ListenerCoordinator lambda: an error event for one listener.
package app.download.tasks;

import app.downloader.dao.Download;
import errors.DownloadError;

public class ErrorCallback implements Runnable {
    private final Object listener;
    private final Download download;
    private final DownloadError error;
    private final Exception exception;

    public ErrorCallback(Object listener, Download download, DownloadError error, Exception exception, int kind) {
        this.listener = listener;
        this.download = download;
        this.error = error;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (listener instanceof DownloadEventRelay) ((DownloadEventRelay) listener).onError(download, error, exception);
    }
}
