// Stand-in for Crashlytics' Logger (library role of MediaEventHandler; not served, or internal).
package crashlog;

public class CrashLogger {
    public static final CrashLogger instance = new CrashLogger();
    public void debug(String message) {}
    public void warn(String message, Throwable error) {}
}
