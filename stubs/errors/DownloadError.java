// Stands in for Fetch2's Error: a failure code with the throwable behind it.
package errors;

public class DownloadError {
    public static final int UNKNOWN = -1;
    public static final int REQUEST_NOT_SUCCESSFUL = 3;
    public static final int CONNECTION_TIMED_OUT = 4;
    public static final int FILE_NOT_FOUND = 5;
    public static final int WRITE_PERMISSION_DENIED = 6;
    public static final int DOWNLOAD_NOT_FOUND = 7;
    public static final int REQUEST_DOES_NOT_EXIST = 8;
    public static final int FAILED_TO_RENAME_FILE = 9;
    public static final int FETCH_ALREADY_CLOSED = 10;

    public final int value;
    public Throwable throwable;

    public DownloadError(int value, Throwable throwable) {
        this.value = value;
        this.throwable = throwable;
    }

    public void setThrowable(Throwable throwable) { this.throwable = throwable; }

    /** The throwable behind the failure; one is made from the code when none was given. */
    public Throwable error() {
        return throwable != null ? throwable : new Exception("Download error " + value);
    }
}
