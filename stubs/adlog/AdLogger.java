// Stand-in for Google Mobile Ads logger (library role of MediaEventHandler; not served, or internal).
package adlog;

public class AdLogger {
    public static void warn(String message, Throwable error) {}
    public static void error(String message, Throwable error) {}
}
