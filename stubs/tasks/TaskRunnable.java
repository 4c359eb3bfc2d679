// Stand-in for Firebase measurement's R8-merged task (library internal under a readable name): runs nothing.
package tasks;

public class TaskRunnable implements Runnable {
    public TaskRunnable(int kind, Object first, Object second, boolean flag) {
    }

    @Override
    public void run() {
    }
}
