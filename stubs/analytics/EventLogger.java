// Stand-in for Crashlytics' AnalyticsEventLogger (library role of MediaEventHandler; not served, or internal).
package analytics;

public interface EventLogger {
    void logEvent(android.os.Bundle bundle);
}
