// Stands in for Fetch2's FetchListener, as far as the listener coordinator calls it directly.
package app.download.tasks;

import app.downloader.dao.Download;
import core.DownloadBlockInfo;

public interface FetchListener {
    void onDownloadBlockUpdated(Download download, DownloadBlockInfo downloadBlock, int blockIndex);
}
