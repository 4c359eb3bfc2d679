// Stand-in for Firebase measurement's AnalyticsConnector event logger (library internal).
package app.measurement2;

public interface EventLogger {
    void logEvent(android.os.Bundle bundle, String name);
}
