// Stands in for a Firebase measurement internal (library copy; no job runs through it): the worker thread.
package app.measurement2;

public class WorkerThread {
    public void checkOnThread() {
    }

    public void post(Runnable task) {
    }
}
