// Stand-in for Fetch2's DownloadManager as the priority processor sees it (library internal).
package app.download.priority;

public class DownloadSlots {
    public boolean hasFreeSlot() { return false; }
    public boolean contains(int id) { return false; }
    public boolean start(app.downloader.dao.Download download) { return false; }
}
