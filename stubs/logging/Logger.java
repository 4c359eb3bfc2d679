// Stands in for an R8-renamed logging helper; its calls are no-ops.
package logging;

public class Logger {
    public static final Logger INSTANCE = new Logger("");

    public Logger(String tag) {}

    public void k(Object... args) {}

    public static void debug(String message) {
        android.util.Log.d("Ads", message);
    }

    public static void error(String message) {
        android.util.Log.e("Ads", message);
    }
}
