// Stand-in for UMP's R8-merged task (kind 5: the consent information update), a library internal
// under a readable name: it runs nothing.
package app.measurement2;

public class TaskRunnable implements Runnable {
    public TaskRunnable(Object client, Object activity, Object request, Object onUpdated, Object onFailed, int kind) {
    }

    @Override
    public void run() {
    }
}
