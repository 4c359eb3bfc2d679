// Stands in for an AndroidX internal (posts a background request's reply) under its renamed name.
package tasks;

public class ResultTask implements Runnable {
    public ResultTask(int kind, Object callback, Object result) {
    }

    @Override
    public void run() {
    }
}
