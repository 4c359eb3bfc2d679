// Stands in for a ListenerCoordinator lambda: a started event for one listener.
package app.download.tasks;

import app.downloader.dao.Download;
import core.DownloadBlockInfo;
import java.util.List;

public class StartedCallback implements Runnable {
    private final Object listener;
    private final Download download;
    private final List<DownloadBlockInfo> blocks;
    private final int count;

    public StartedCallback(Object listener, Download download, List<DownloadBlockInfo> blocks, int count) {
        this.listener = listener;
        this.download = download;
        this.blocks = blocks;
        this.count = count;
    }

    @Override
    public void run() {
        if (listener instanceof DownloadEventRelay) ((DownloadEventRelay) listener).onStarted(download, blocks, count);
    }
}
