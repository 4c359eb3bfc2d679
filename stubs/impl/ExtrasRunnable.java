// Stands in for a FetchImpl lambda: replaceExtras of one download.
package impl;

import N9.o_2;
import app.download.tasks.DownloadContext;
import core.Callback;

/**
 * Replaces the extras at once through the context; the kind argument is ignored.
 */
public class ExtrasRunnable implements Runnable {
    private final DownloadContext fetch;
    private final int id;
    private final o_2 extras;
    private final Callback<Object> onSuccess;
    private final Callback<Object> onError;

    public ExtrasRunnable(DownloadContext fetch, int id, o_2 extras, Callback<Object> onSuccess, Callback<Object> onError, int kind) {
        this.fetch = fetch;
        this.id = id;
        this.extras = extras;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void run() { fetch.replaceExtrasNow(id, extras, onSuccess, onError); }
}
