// Stand-in for androidx.core's ActivityRecreator posted runnables (library internal).
package app.tasks;

public class PostedRunnable implements Runnable {
    public PostedRunnable(int kind, Object first, Object second) {}
    public void run() {}
}
