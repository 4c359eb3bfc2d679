// Stand-in for Crashlytics' Settings (the shrinker left its name out).
package S6;

public class Settings {
    public long c;
}
