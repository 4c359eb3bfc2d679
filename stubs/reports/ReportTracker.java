// Stands in for a Crashlytics internal (the queue's count of reports; Crashlytics is not served).
package reports;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportTracker {
    public final Object count = new AtomicInteger();
}
