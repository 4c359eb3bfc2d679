// Stand-in for a Fetch2 handler task (library internal; Fetch2 is not served): kind 3 starts the downloads that wait.
package app.download.tasks;

public class DownloadTaskRunnable implements Runnable {
    private final DownloadContext context;
    private final int kind;

    public DownloadTaskRunnable(DownloadContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) context.processQueue();
    }
}
