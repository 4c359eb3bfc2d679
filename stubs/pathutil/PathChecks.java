// Stands in for Fetch2's isUriPath util.
package pathutil;

public final class PathChecks {
    private PathChecks() {}

    public static boolean isUri(String path) {
        return path != null && (path.startsWith("content://") || path.startsWith("file://"));
    }
}
