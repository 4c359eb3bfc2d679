// Stand-in for Crashlytics' AnalyticsEventLogger (R8 name).
package K6;

public interface a_2 {
    void k(android.os.Bundle bundle, String name);
}
