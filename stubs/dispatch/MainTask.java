// Stands in for a UMP internal (the task that hands a loaded form to the cache on the main thread; UMP is not served).
package dispatch;

public class MainTask implements Runnable {
    public MainTask(int kind, Object cache, Object form) {
    }

    @Override
    public void run() {
    }
}
