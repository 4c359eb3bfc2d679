// Stands in for Fetch2's HandlerWrapper: the engine's own thread, plus a background thread.
package app.download.tasks;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerWrapper {
    public final Object lock = new Object();
    public volatile boolean closed;
    public final Handler handler;
    private final HandlerThread thread;
    private final HandlerThread backgroundThread;
    private final Handler backgroundHandler;

    public HandlerWrapper(String namespace) {
        thread = new HandlerThread(namespace);
        thread.start();
        handler = new Handler(thread.getLooper());
        backgroundThread = new HandlerThread(namespace + " - Background");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void post(Runnable runnable) {
        synchronized (lock) {
            if (!closed) handler.post(runnable);
        }
    }

    public void postBackground(Runnable runnable) {
        synchronized (lock) {
            if (!closed) backgroundHandler.post(runnable);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void close() {
        synchronized (lock) {
            if (closed) return;
            closed = true;
            thread.quitSafely();
            backgroundThread.quitSafely();
        }
    }
}
