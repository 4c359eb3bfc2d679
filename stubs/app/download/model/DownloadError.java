// Stand-in for Fetch2's Error.
package app.download.model;

public enum DownloadError {
    ENQUEUE_NOT_SUCCESSFUL
}
