// Stand-in for Crashlytics' AnalyticsEventReceiver (library role of MediaEventHandler; not served, or internal).
package analytics;

public interface EventReceiver {
    void onEvent(android.os.Bundle params, String name);
}
