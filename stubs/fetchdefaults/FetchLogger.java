// Stands in for Fetch2's FetchLogger.
package fetchdefaults;

public class FetchLogger {
    public String tag = "fetch2";

    /**
     * Always logs; Fetch2 checks enabled.
     */
    public void debug(String message) {
        android.util.Log.d(tag, message);
    }

    public void error(String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
