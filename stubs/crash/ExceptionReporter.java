// Stand-in for Crashlytics' CrashlyticsController (library internal).
package crash;

public class ExceptionReporter {
    public SettingsExecutor settingsProvider = new SettingsExecutor();
}
