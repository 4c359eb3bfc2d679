// Stands in for FirebaseCrashlytics (not served): register() sets nothing up, reports go nowhere.
package crash;

public class CrashlyticsComponent {
    public void register() {}

    public void recordException(Throwable throwable) {}
}
