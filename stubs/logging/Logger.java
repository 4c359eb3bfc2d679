// Stands in for an R8-renamed logging helper; its calls are no-ops.
package logging;

public class Logger {
    public static final Logger INSTANCE = new Logger("");

    public Logger(String tag) {}

    public void k(Object... args) {}
}
