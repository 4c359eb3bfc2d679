// Stands in for FetchImpl lambdas: 2 closes the instance, 1 pauses what runs before a restart.
package impl;

import app.download.tasks.DownloadContext;

public class FetchRunnable implements Runnable {
    private final DownloadContext fetch;
    private final int mode;

    public FetchRunnable(DownloadContext fetch, int mode) {
        this.fetch = fetch;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) fetch.closeNow();
    }
}
