// Stand-in for Fetch2's DownloadDao upsert (library internal).
package downloader;

public class DownloadDao {
    public void upsert(app.downloader.dao.Download download) {}
}
