// Stands in for a Crashlytics internal (a report and its id; Crashlytics is not served).
package crash;

public class CrashReport {
    public String reportId;
}
