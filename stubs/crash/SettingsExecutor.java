// Stand-in for Crashlytics' background worker as the handler sees it (the shrinker left its name out).
package crash;

public class SettingsExecutor {
    public Object submit(Object task) { return null; }
}
