// Stands in for a ListenerCoordinator lambda: a progress event (ETA and speed) for one listener.
package app.tasks;

import app.download.tasks.DownloadEventRelay;
import app.downloader.dao.Download;

public class ProgressCallback implements Runnable {
    private final Object listener;
    private final Download download;
    private final long etaInMilliSeconds;
    private final long downloadedBytesPerSecond;

    public ProgressCallback(Object listener, Download download, long etaInMilliSeconds, long downloadedBytesPerSecond, int kind) {
        this.listener = listener;
        this.download = download;
        this.etaInMilliSeconds = etaInMilliSeconds;
        this.downloadedBytesPerSecond = downloadedBytesPerSecond;
    }

    @Override
    public void run() {
        if (listener instanceof DownloadEventRelay) ((DownloadEventRelay) listener).onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
    }
}
