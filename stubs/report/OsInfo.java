// Stand-in for Crashlytics' CrashlyticsReport.Session.OperatingSystem (library role of MediaEventHandler; not served, or internal).
package report;

public class OsInfo {
    public OsInfo(String version, int platform, String buildVersion, boolean jailbroken) {}
}
