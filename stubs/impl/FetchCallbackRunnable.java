// Stands in for a FetchImpl lambda: runs an action, then reports to onDone, or onError if it threw.
package impl;

import app.download.tasks.DownloadContext;
import core.Callback;
import errors.DownloadError;

public class FetchCallbackRunnable implements Runnable {
    private final Runnable action;
    private final DownloadContext fetch;
    private final Callback<Object> onError;
    private final Callback<Object> onDone;

    public FetchCallbackRunnable(Runnable action, DownloadContext fetch, Callback<Object> onError, Callback<Object> onDone, int kind) {
        this.action = action;
        this.fetch = fetch;
        this.onError = onError;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        try {
            action.run();
        } catch (Exception e) {
            if (onError != null) onError.accept(new DownloadError(DownloadError.UNKNOWN, e));
            return;
        }
        if (onDone != null) onDone.accept(null);
    }
}
