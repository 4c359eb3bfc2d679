// Stands in for a GMS ads internal (a task on its callback; the signal loader) under its renamed name: loads nothing.
package tasks;

import android.content.Context;

public class CallbackTask implements Runnable {
    public CallbackTask(Object target, int kind) {
    }

    public static void loadSignals(Context context, Object format, Object request, Object callback) {
    }

    @Override
    public void run() {
    }
}
