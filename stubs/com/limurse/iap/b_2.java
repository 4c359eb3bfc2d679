// Stand-in for a Google-IAP internal (not served).
package com.limurse.iap;

public class b_2 implements com.code.app.downloader.hls.HlsDownloadListener {
    public Object e;
    public int kind;

    public b_2() {}

    /** Kind 23: the web message copy's holder of a WebView's boundary provider (in e). */
    public b_2(int kind, boolean unused) { this.kind = kind; }

    /** Kind 29: the listener of an HLS task's audio track (owner = the HLS manager). The task's
     *  status is followed through its video track alone, so these events change nothing. */
    public b_2(Object owner, int kind) { this.e = owner; this.kind = kind; }

    @Override public void onFileCreated(int downloadId, android.net.Uri uri, String path, long size) {}
    @Override public void onError(Throwable error, int downloadId) {}
    @Override public void onCancelled(int downloadId) {}
    @Override public void onProcessing(int downloadId) {}
    @Override public void onDownloading(int downloadId) {}
    @Override public void onCancelling(int downloadId) {}
    @Override public void onConnecting(int downloadId) {}
    @Override public void onProgress(int downloadId, float progress, long speed, long size, long estimatedSize,
            long downloaded, int connections, int chunks, long eta) {}
    /** Analytics' "_ae" event log (Crashlytics' event logger calls it). */
    public void p(android.os.Bundle params) {}
    public S6.Settings E(org.json.JSONObject json) { return new S6.Settings(); }
}
