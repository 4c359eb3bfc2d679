// Stands in for an R8-renamed logger (qb) whose debug/info/warn calls are no-ops.
package qb;

public final class ErrorHandler {
    public static final ErrorHandler logger = new ErrorHandler();

    public void debug(Object... args) {}

    public void info(Object... args) {}

    public void warn(Object... args) {}
}
