// Stands in for Fetch2's FetchErrorUtils.getErrorFromMessage: a failure's message to a download error code.
package errors;

public final class ErrorMapper {
    private ErrorMapper() {}

    public static DownloadError fromMessage(String message) {
        String m = message == null ? "" : message.toLowerCase(java.util.Locale.ROOT);
        int value;
        // Only these substrings count; others and null give UNKNOWN, unlike Fetch2, which knows
        // more failures.
        if (m.startsWith("http ") || m.contains("request_not_successful")) value = DownloadError.REQUEST_NOT_SUCCESSFUL;
        else if (m.contains("timed out") || m.contains("timeout")) value = DownloadError.CONNECTION_TIMED_OUT;
        else if (m.contains("has been closed") || m.contains("already closed")) value = DownloadError.FETCH_ALREADY_CLOSED;
        else if (m.contains("enoent") || m.contains("no such file")) value = DownloadError.FILE_NOT_FOUND;
        else if (m.contains("eacces") || m.contains("permission denied")) value = DownloadError.WRITE_PERMISSION_DENIED;
        else value = DownloadError.UNKNOWN;
        return new DownloadError(value, null);
    }
}
