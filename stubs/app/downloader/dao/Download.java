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
    private long created = System.currentTimeMillis();
    // Row values read back from Fetch's requests table; when unset, the request's own are used.
    private Integer id;
    private String namespace;
    private String url;
    private Integer group;
    private D9.h_2 priority;
    private java.util.Map<String, String> headers;
    private app.download.model.NetworkType networkType;
    private o_2 extras;
    private String tag;
    private app.download.model.EnqueueAction enqueueAction = app.download.model.EnqueueAction.UPDATE_ACCORDINGLY;
    private long identifier;
    private boolean downloadOnEnqueue = true;
    private int autoRetryMaxAttempts;

    /** Fetch's empty DownloadInfo, as its copy helpers build it before filling it in. */
    public Download() {
        this.request = null;
    }

    public Download(k_2 request) {
        this.request = request;
        this.file = request.file;
    }

    public int getId() { return id != null ? id : request.y(); }
    public void setId(int value) { id = value; }
    public int getGroupId() { return group != null ? group : 0; }
    public String getNamespace() { return namespace != null ? namespace : "LibGlobalFetchLib"; }
    public void setNamespace(String value) { namespace = value; }
    public String getUrl() { return url != null || request == null ? url : request.url; }
    public void setUrl(String value) { url = value; }
    public k_2 getRequest() { return request; }
    public String getFile() { return file; }
    public void setFile(String value) { file = value; }

    /** The file as a URI: the string itself when it is one, else a file URI of the path. */
    public Uri getFileUri() {
        return pathutil.PathChecks.isUri(file) ? Uri.parse(file) : Uri.fromFile(new java.io.File(file));
    }

    public o_2 getExtras() { return extras != null || request == null ? extras : request.extras; }
    public void setExtras(o_2 value) { extras = value; }

    /** The request's network type, under the other name the code gives Fetch's NetworkType. */
    public app.download.model.NetworkType getNetworkType() {
        if (networkType != null || request == null) return networkType;
        return app.download.model.NetworkType.valueOf(request.networkType.name());
    }
    public void setNetworkType(app.download.model.NetworkType value) { networkType = value; }
    public java.util.Map<String, String> getHeaders() { return headers != null || request == null ? headers : request.headers; }
    public void setHeaders(java.util.Map<String, String> value) { headers = value; }
    public EngineStatus getStatus() { return status; }
    public void setStatus(EngineStatus value) { status = value; }
    public long getDownloadedBytes() { return downloadedBytes; }
    public void setDownloadedBytes(long value) { downloadedBytes = value; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long value) { totalBytes = value; }
    public long getDownloaded() { return downloadedBytes; }
    public void setDownloaded(long value) { downloadedBytes = value; }
    public long getTotal() { return totalBytes; }
    public void setTotal(long value) { totalBytes = value; }
    public long getEtaInMilliSeconds() { return etaInMilliSeconds; }
    public void setEtaInMilliSeconds(long value) { etaInMilliSeconds = value; }
    public long getDownloadedBytesPerSecond() { return downloadedBytesPerSecond; }
    public void setDownloadedBytesPerSecond(long value) { downloadedBytesPerSecond = value; }
    public DownloadError getLastError() { return lastError; }
    public void setLastError(DownloadError value) { lastError = value; }
    public int getTries() { return tries; }
    public void setTries(int value) { tries = value; }
    public long getCreated() { return created; }
    public void setCreated(long value) { created = value; }

    // The rest of the row that Fetch's requests table keeps for a download.
    public int getGroup() { return getGroupId(); }
    public void setGroup(int value) { group = value; }
    public D9.h_2 getPriority() { return priority != null || request == null ? priority : request.priority; }
    public void setPriority(D9.h_2 value) { priority = value; }
    public DownloadError getError() { return lastError != null ? lastError : new DownloadError(0, null); }
    public void setError(DownloadError value) { lastError = value; }
    public String getTag() { return tag; }
    public void setTag(String value) { tag = value; }
    public app.download.model.EnqueueAction getEnqueueAction() { return enqueueAction; }
    public void setEnqueueAction(app.download.model.EnqueueAction value) { enqueueAction = value; }
    public long getIdentifier() { return identifier; }
    public void setIdentifier(long value) { identifier = value; }
    public boolean getDownloadOnEnqueue() { return downloadOnEnqueue; }
    public void setDownloadOnEnqueue(boolean value) { downloadOnEnqueue = value; }
    public int getAutoRetryMaxAttempts() { return autoRetryMaxAttempts; }
    public void setAutoRetryMaxAttempts(int value) { autoRetryMaxAttempts = value; }
    public int getAutoRetryAttempts() { return tries; }
    public void setAutoRetryAttempts(int value) { tries = value; }

    /** Percent done, or -1 while the size is unknown. */
    public int getProgress() {
        // Unlike Fetch's progress, which caps at 100 once the downloaded bytes reach the total and
        // gives 0 when none are downloaded, this stub only divides, so 150 of 100 bytes gives 150.
        return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : -1;
    }
}
