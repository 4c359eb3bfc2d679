// Stands in for a FetchImpl lambda: resume (mode 2) or retry (mode 0) of some ids.
package fetchclient;

import app.download.tasks.DownloadContext;
import core.Callback;
import java.util.List;

public class DownloadIdsAction implements Runnable {
    private final List<Integer> ids;
    private final DownloadContext fetch;
    private final Callback<Object> func;
    private final int mode;

    public DownloadIdsAction(List<Integer> ids, DownloadContext fetch, Callback<Object> func, int mode) {
        this.ids = ids;
        this.fetch = fetch;
        this.func = func;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) fetch.resumeNow(ids, func); else fetch.retryNow(ids, func);
    }
}
