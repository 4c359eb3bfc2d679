// Stand-in for Crashlytics' core (the shrinker left its name out).
package L6;

public class CrashlyticsCore {
    public long d;
    public CrashlyticsWorker g = new CrashlyticsWorker();
}
