// Stands in for Fetch2's Downloader.ServerRequest: where a download's bytes go and what it asks.
package L4;

import android.net.Uri;
import java.util.Map;

public class o_2 {
    public final int id;
    public final String url;
    public final Map<String, String> headers;
    /** The file: a path or a URI string. */
    public final String F;
    /** The file as a URI. */
    public final Uri G;
    public final String method;

    public o_2(int id, String url, Map<String, String> headers, String file, Uri fileUri, String method) {
        this.id = id;
        this.url = url;
        this.headers = headers;
        this.F = file;
        this.G = fileUri;
        this.method = method;
    }
}
