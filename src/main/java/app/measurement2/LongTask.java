/*
 * Runs one deferred action on a stored time, chosen by kind: kind 0 calls execute on an AsyncJob,
 * kind 1 writes the time to the session manager's store and then clears its pending field, and all
 * other kinds pass the time to a TimedHandler.
 */
package app.measurement2;

public final class LongTask implements Runnable {
    public final int kind;

    public final Object target;
    public final long time;

    public LongTask(Object target, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((AsyncJob) this.target).execute(this.time);
                return;
            }
            case 1: {
                SessionManager sessionManager = (SessionManager) this.target;

                ((MeasurementService2) sessionManager.service).getStore().setTime(this.time);
                // Cleared only after the store write, so pending stays set if setTime throws.
                sessionManager.pending = null;
                return;
            }
            default: {
                ((timer.TimedHandler) this.target).onTime(this.time);
                return;
            }
        }
    }
}
