// Stand-in for Crashlytics' report JSON encoder (not served): encodes nothing.
package app.encoding;

public class ReportEncoding {
    public static final ReportEncoding encoder = new ReportEncoding();

    public String encode(Object report) {
        return "";
    }
}
