// Stand-in for Crashlytics' uncaught-exception settings provider (library internal).
package app.download.tasks;

public class DownloadObserverHub {

}
