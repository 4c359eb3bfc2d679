// Stands in for a FetchImpl lambda: rename the file of a completed download.
package fetchclient;

import app.download.tasks.DownloadContext;
import core.Callback;

/**
 * Renames at once through the context; the kind argument is ignored.
 */
public class RenameAction implements Runnable {
    private final DownloadContext fetch;
    private final int id;
    private final String name;
    private final Callback<Object> success;
    private final Callback<Object> failure;

    public RenameAction(DownloadContext fetch, int id, String name, Callback<Object> success, Callback<Object> failure, int kind) {
        this.fetch = fetch;
        this.id = id;
        this.name = name;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() { fetch.renameNow(id, name, success, failure); }
}
