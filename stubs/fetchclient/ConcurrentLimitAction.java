// Stands in for a FetchImpl lambda: setDownloadConcurrentLimit.
package fetchclient;

import app.download.tasks.DownloadContext;

/**
 * Applies the stored limit at once, on whichever thread runs it.
 */
public class ConcurrentLimitAction implements Runnable {
    private final DownloadContext fetch;
    private final int limit;

    public ConcurrentLimitAction(DownloadContext fetch, int limit) {
        this.fetch = fetch;
        this.limit = limit;
    }

    @Override
    public void run() { fetch.setConcurrentLimitNow(limit); }
}
