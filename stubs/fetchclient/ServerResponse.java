// Stands in for Fetch2's Downloader.Response as getServerResponse hands it on.
package fetchclient;

import java.util.List;
import java.util.Map;

public class ServerResponse {
    public final int code;
    public final Map<String, List<String>> headers;
    public final long contentLength;

    public ServerResponse(int code, Map<String, List<String>> headers, long contentLength) {
        this.code = code;
        this.headers = headers;
        this.contentLength = contentLength;
    }
}
