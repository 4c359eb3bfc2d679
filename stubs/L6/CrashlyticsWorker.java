// Stand-in for Crashlytics' background worker (the shrinker left its name out).
package L6;

public class CrashlyticsWorker {
    public L6.CrashlyticsQueue e = new L6.CrashlyticsQueue();
}
