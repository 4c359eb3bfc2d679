// Stands in for an R8-renamed logging helper; its calls are no-ops.
package logging;

public class Logger {
    public static final Logger INSTANCE = new Logger("");

    public Logger(String tag) {}

    public void k(Object... args) {}

    /** The Cast framework logger's error(Throwable, format, args...). */
    public void error(Throwable error, String format, Object... args) {
        android.util.Log.e("Cast", String.format(format, args), error);
    }

    public static void debug(String message) {
        android.util.Log.d("Ads", message);
    }

    public static void error(String message) {
        android.util.Log.e("Ads", message);
    }
}
