// Stand-in for Fetch2's download copy helper (library internal; Fetch2 is not served).
package app.store;

public final class DownloadStore {
    private DownloadStore() {}

    public static void copy(Object source, app.downloader.dao.Download target) {}
}
