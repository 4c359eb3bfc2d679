// Stands in for Fetch2's getServerRequestFromRequest util.
package utils;

import L4.o_2;
import app.downloader.dao.Download;

public final class RequestUtils {
    private RequestUtils() {}

    public static o_2 getServerRequest(Download download, String method) {
        return new o_2(download.getId(), download.getUrl(), download.getHeaders(), download.getFile(), download.getFileUri(), method);
    }
}
