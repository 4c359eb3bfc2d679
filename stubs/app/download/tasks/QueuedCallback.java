// Stands in for a ListenerCoordinator lambda: a queued event for one listener.
package app.download.tasks;

import app.downloader.dao.Download;

public class QueuedCallback implements Runnable {
    private final Object listener;
    private final Download download;
    private final boolean connecting;

    public QueuedCallback(Object listener, Download download, boolean connecting) {
        this.listener = listener;
        this.download = download;
        this.connecting = connecting;
    }

    @Override
    public void run() {
        if (listener instanceof DownloadEventRelay) ((DownloadEventRelay) listener).onQueued(download, connecting);
    }
}
