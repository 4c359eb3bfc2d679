// Stand-in for Firebase measurement's worker queue (library internal copy): runs nothing.
package app.measurement2;

public class TaskQueue {
    public void checkReady() {
    }

    public void checkActive() {
    }

    public void enqueue(Runnable task) {
    }
}
