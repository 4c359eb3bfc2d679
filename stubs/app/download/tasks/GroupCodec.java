// Stands in for the group-listener part of Fetch2's ListenerCoordinator; no group listeners are kept.
package app.download.tasks;

import app.downloader.dao.Download;
import core.DownloadEvent;

public class GroupCodec {
    public void notifyGroup(int groupId, Download download, DownloadEvent event) { }

    public void notifyDownload(int groupId, Download download, DownloadEvent event) { }
}
