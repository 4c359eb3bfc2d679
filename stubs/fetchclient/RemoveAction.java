// Stands in for a FetchImpl lambda: remove one download, keeping its file.
package fetchclient;

import app.download.tasks.DownloadContext;
import core.Callback;

public class RemoveAction implements Runnable {
    private final DownloadContext fetch;
    private final int id;
    private final Callback<Object> func;

    public RemoveAction(DownloadContext fetch, int id, Callback<Object> func) {
        this.fetch = fetch;
        this.id = id;
        this.func = func;
    }

    @Override
    public void run() { fetch.removeNow(id, func); }
}
