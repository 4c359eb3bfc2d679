// Stand-in for a Fetch2 holder of a download to copy (library internal; Fetch2 is not served).
package app.download;

public class DownloadInfoState {
    public app.downloader.dao.Download download;
    public Object source;
}
