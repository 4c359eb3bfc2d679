// Stand-in for Guava ListenableFuture as shaded in play-services-ads (library role of MediaEventHandler; not served, or internal).
package concurrent;

public interface ListenableResult {
    void addListener(Runnable listener, java.util.concurrent.Executor executor);
}
