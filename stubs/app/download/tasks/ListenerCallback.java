// Stands in for a ListenerCoordinator lambda: one event for one listener, by code.
package app.download.tasks;

import app.downloader.dao.Download;

public class ListenerCallback implements Runnable {
    private final Object listener;
    private final Download download;
    private final int code;

    public ListenerCallback(Object listener, Download download, int code) {
        this.listener = listener;
        this.download = download;
        this.code = code;
    }

    @Override
    public void run() {
        if (!(listener instanceof DownloadEventRelay)) return;
        DownloadEventRelay l = (DownloadEventRelay) listener;
        switch (code) {
            case 0: l.onWaitingOnNetwork(download); break;
            case 1: l.onDeleted(download); break;
            case 2: l.onAdded(download); break;
            case 3: l.onRemoved(download); break;
            case 4: l.onResumed(download); break;
            case 5: l.onCancelled(download); break;
            case 6: l.onPaused(download); break;
            default: l.onCompleted(download); break;
        }
    }
}
