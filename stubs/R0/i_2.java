// Stands in for Fetch2's isUriPath util under the name the shrinker gave it.
package R0;

public final class i_2 {
    private i_2() {}

    /** The main thread's handler. */
    public static android.os.Handler r() { return new android.os.Handler(android.os.Looper.getMainLooper()); }

    public static boolean I(String path) { return pathutil.PathChecks.isUri(path); }
}
