// Stands in for Fetch2's Download / DownloadInfo: one download as the engine keeps it.
package app.downloader.dao;

import D9.k_2;
import N9.o_2;
import android.net.Uri;
import engine.EngineStatus;
import errors.DownloadError;

public class Download {
    private final k_2 request;
    private String file;
    private EngineStatus status = EngineStatus.NONE;
    private long downloadedBytes;
    private long totalBytes = -1L;
    private long etaInMilliSeconds = -1L;
    private long downloadedBytesPerSecond;
    private DownloadError lastError;
    private int tries;
    private final long created = System.currentTimeMillis();

    /** Fetch's empty DownloadInfo, as its copy helpers build it before filling it in. */
    public Download() {
        this.request = null;
    }

    public Download(k_2 request) {
        this.request = request;
        this.file = request.file;
    }

    public int getId() { return request.y(); }
    public int getGroupId() { return 0; }
    public String getNamespace() { return "LibGlobalFetchLib"; }
    public String getUrl() { return request.url; }
    public k_2 getRequest() { return request; }
    public String getFile() { return file; }
    public void setFile(String value) { file = value; }

    /** The file as a URI: the string itself when it is one, else a file URI of the path. */
    public Uri getFileUri() {
        return pathutil.PathChecks.isUri(file) ? Uri.parse(file) : Uri.fromFile(new java.io.File(file));
    }

    public o_2 getExtras() { return request.extras; }

    /** The request's network type, under the other name the code gives Fetch's NetworkType. */
    public app.download.model.NetworkType getNetworkType() {
        return app.download.model.NetworkType.valueOf(request.networkType.name());
    }
    public java.util.Map<String, String> getHeaders() { return request.headers; }
    public EngineStatus getStatus() { return status; }
    public void setStatus(EngineStatus value) { status = value; }
    public long getDownloadedBytes() { return downloadedBytes; }
    public void setDownloadedBytes(long value) { downloadedBytes = value; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long value) { totalBytes = value; }
    public long getDownloaded() { return downloadedBytes; }
    public long getTotal() { return totalBytes; }
    public long getEtaInMilliSeconds() { return etaInMilliSeconds; }
    public void setEtaInMilliSeconds(long value) { etaInMilliSeconds = value; }
    public long getDownloadedBytesPerSecond() { return downloadedBytesPerSecond; }
    public void setDownloadedBytesPerSecond(long value) { downloadedBytesPerSecond = value; }
    public DownloadError getLastError() { return lastError; }
    public void setLastError(DownloadError value) { lastError = value; }
    public int getTries() { return tries; }
    public void setTries(int value) { tries = value; }
    public long getCreated() { return created; }

    // The rest of the row that Fetch's requests table keeps for a download.
    public int getGroup() { return getGroupId(); }
    public D9.h_2 getPriority() { return request.priority; }
    public DownloadError getError() { return lastError != null ? lastError : new DownloadError(0, null); }
    public String getTag() { return null; }
    public app.download.model.EnqueueAction getEnqueueAction() { return app.download.model.EnqueueAction.UPDATE_ACCORDINGLY; }
    public long getIdentifier() { return 0L; }
    public boolean getDownloadOnEnqueue() { return true; }
    public int getAutoRetryMaxAttempts() { return 0; }
    public int getAutoRetryAttempts() { return tries; }

    /** Percent done, or -1 while the size is unknown. */
    public int getProgress() {
        return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : -1;
    }
}
