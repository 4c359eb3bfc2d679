// Stand-in for a Google Mobile Ads load-failure Runnable (library role of MediaEventHandler; not served, or internal).
package app.media;

public class LoadFailureTask implements Runnable {
    public LoadFailureTask(MediaEventHandler handler, Throwable error, Object owner, String adUnit, callbacks.LoadCallback callback) {}
    @Override public void run() {}
}
