// Stand-in for a Crashlytics report model (not served).
package app.shared;

public class ReportData {
}
