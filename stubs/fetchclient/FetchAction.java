// Stands in for a FetchImpl lambda: getServerResponse for a URL (headers and size).
package fetchclient;

import app.download.tasks.DownloadContext;
import core.Callback;
import java.util.Map;

/**
 * Asks the context for the server response at once; the kind argument is ignored.
 */
public class FetchAction implements Runnable {
    private final DownloadContext fetch;
    private final String url;
    private final Map<String, String> headers;
    private final Callback<Object> onResponse;
    private final Callback<Object> onError;

    public FetchAction(DownloadContext fetch, String url, Map<String, String> headers, Callback<Object> onResponse, Callback<Object> onError, int kind) {
        this.fetch = fetch;
        this.url = url;
        this.headers = headers;
        this.onResponse = onResponse;
        this.onError = onError;
    }

    @Override
    public void run() { fetch.serverResponseNow(url, headers, onResponse, onError); }
}
