// Stand-in for Fetch2's request header helpers (library internal).
package request;

public class ClipboardHelper {
    public static void setMethod(Object request, String method) {}
    public static void addHeader(String url, String value) {}
}
