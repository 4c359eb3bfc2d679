// Stand-in for EmojiCompat's executor-bound load callback.
package emoji;

public class ExecutorLoadCallback {
    public ExecutorLoadCallback(loading.LoadCallback callback, java.util.concurrent.ThreadPoolExecutor executor) {}
}
