// Stand-in for a GMS-style Task (library internal).
package async;

public class Task {
    public void addListener(java.util.concurrent.Executor executor, Object listener) {}
}
