// Stands in for a UMP internal (runs one action handler; UMP is not served): answers not handled.
package tasks;

import java.util.concurrent.Callable;

public class ActionTask implements Callable<Object> {
    public ActionTask(Object handler, String action, Object arguments, int kind) {
    }

    @Override
    public Object call() {
        return Boolean.FALSE;
    }
}
