// Stand-in for Crashlytics' crash report callable (library internal).
package crash;

public class ReportTask {
    public ReportTask(ExceptionReporter reporter, long timestamp, Throwable error, Thread thread, app.download.tasks.DownloadObserverHub settings) {}
}
