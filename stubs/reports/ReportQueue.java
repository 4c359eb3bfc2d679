// Stands in for a Crashlytics internal (the report send queue and its rate; Crashlytics is not served).
package reports;

import crash.CrashReport;
import taskapi.TaskSource;

public class ReportQueue {
    public final ReportTracker tracker = new ReportTracker();
    public double ratePerMinute;
    public double base;

    public void send(CrashReport report, TaskSource source) {
    }

    public int retryCount() {
        return 0;
    }
}
