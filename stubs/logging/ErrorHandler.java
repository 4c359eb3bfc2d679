// Stands in for an R8-renamed error-logging helper; its calls are no-ops.
package logging;

public final class ErrorHandler {
    public static final ErrorHandler instance = new ErrorHandler();

    private ErrorHandler() {}

    public static void e(Object error) {}
}
