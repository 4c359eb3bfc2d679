// Stands in for FetchImpl's result lambdas (Fetch2 is not served): posted on the engine's handler, hands
// the result (downloads, a server response or an error) to the caller's optional Func.
package dispatch;

import app.downloads.DownloadsConsumer;
import core.Callback;

public class ListUpdateTask implements Runnable {
    private final Object callback;
    private final Object result;

    public ListUpdateTask(int kind, Object callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (callback instanceof Callback) ((Callback<Object>) callback).accept(result);
        else if (callback instanceof DownloadsConsumer) ((DownloadsConsumer) callback).accept(result);
    }
}
