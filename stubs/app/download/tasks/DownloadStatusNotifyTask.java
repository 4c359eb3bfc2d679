// Stands in for a ListenerCoordinator lambda that tells Fetch's download observers of a status; none are kept.
package app.download.tasks;

import app.downloader.dao.Download;

public class DownloadStatusNotifyTask implements Runnable {
    public DownloadStatusNotifyTask(DownloadObserverHub hub, Download download, int code) { }

    @Override
    public void run() { }
}
