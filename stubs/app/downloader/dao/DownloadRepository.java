// Stand-in for Fetch2's DownloadDao (library internal).
package app.downloader.dao;

public class DownloadRepository {
    public java.util.List<Download> getPendingDownloads(Object prioritySort) { return new java.util.ArrayList<Download>(); }
}
