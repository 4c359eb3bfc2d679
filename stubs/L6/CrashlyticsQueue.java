// Stand-in for Crashlytics' worker queue (the shrinker left its name out).
package L6;

public class CrashlyticsQueue {
    public void i(Object task) {}
}
